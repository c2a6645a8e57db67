/*
 * Moves the address list to the first contact whose initial matches the letter chosen in the
 * letter index.
 */
package com.zalterio.iapp.work;

class LetterChangeHandler implements LetterListener {
	final AddressActivity activity;
	LetterChangeHandler(AddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLetterChanged(String letter) {
		int position = Contact.indexOfInitial(letter.charAt(0), activity.historyAdapter.getItems());
		if (position != -1) {
			// Header rows come before the adapter items in the ListView, so their count is added
			// to the adapter index.
			activity.historyListView.setSelection(position + activity.historyListView.getHeaderViewsCount());
		}
	}
}
