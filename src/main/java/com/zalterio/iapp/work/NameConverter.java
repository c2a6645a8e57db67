/*
 * Maps a name to a string whose first letter Contact.resolveInitial turns into the entry's
 * initial.
 */
package com.zalterio.iapp.work;

public interface NameConverter {

	public abstract String convertName(String name);

}
