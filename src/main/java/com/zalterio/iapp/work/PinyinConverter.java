package com.zalterio.iapp.work;

import android.icu.text.Transliterator;

/**
 * Converts contact names to pinyin (e.g. "张三" to "zhang san") so contacts sort and index by
 * their initial letter; Latin names pass through unchanged.
 */
class PinyinConverter implements NameConverter {

	private static PinyinConverter instance;

	private final Transliterator transliterator = Transliterator
			.getInstance("Han-Latin; Latin-ASCII");

	/**
	 * The shared converter, created on first use.
	 */
	static synchronized NameConverter current() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	@Override
	public String convertName(String name) {
		return transliterator.transliterate(name);
	}
}
