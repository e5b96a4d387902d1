package com.galsatix.solitaire1.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner helper of AdsType.Support6: 20 ad units. A first run has no stored rating, so it
 * starts in the middle of the list.
 */
public class Ads6Helper extends AdsNHelper {
	private static final List<String> adsIds = new ArrayList<>();

	static {
		for (int i = 1; i <= 20; i++)
			adsIds.add(String.format("ca-app-pub-0000000000000000/%010d", i));
	}

	@Override
	List<String> getCurrentList() {
		return adsIds;
	}

	@Override
	String getPrefCurrentRating() {
		return "prefCurrentRating6";
	}

	@Override
	int getStartCurrentRating() {
		return -1;
	}
}
