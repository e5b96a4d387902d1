/*
 * Timer task that, on each run, calls callRequestNew on its helper with the holder it was built
 * with.
 */
package com.galsatix.solitaire1.ads;

import java.util.TimerTask;

class CallRequestTask extends TimerTask{
	final AdsNHelper helper;
	final AdsHolderInterface adsHolder;
	CallRequestTask(AdsNHelper helper, AdsHolderInterface adsHolder){
		this.helper = helper;
		this.adsHolder = adsHolder;
	}
	@Override
	public void run() {
		helper.callRequestNew(adsHolder);
	}
}
