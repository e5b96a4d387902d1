/*
 * Wraps an integer ad type code. getAll lists Support6 alone, and parse returns the listed
 * instance with the given code or falls back to Support6 with a warning. create returns an
 * Ads6Helper both for Support6 and for any other type.
 */
package com.galsatix.solitaire1.ads;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class AdsType {

    public static final AdsType Support6 = new AdsType(6);

    private int value;

    public AdsType(int value) {
        this.value = value;
    }

    public static List<AdsType> getAll(){
        return Arrays.asList(Support6);
    }


    public static AdsType parse(int typeInt){
        List<AdsType> adTypes = getAll();
        for(AdsType at : adTypes)
            if(at.value == typeInt)
                return at;
        Log.w("main", "AdsType not found for " + typeInt);
        return Support6;
    }

    public static AdsHelperBase create(AdsType adsType){
        if(adsType == Support6)
            return new Ads6Helper();

        Log.w("main", "Unknown type: " + adsType);
        return new Ads6Helper();
    }

    public int getValue(){ return value; }

}
