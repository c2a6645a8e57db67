/*
 * Callback for a letter chosen from an alphabet index, passed as a string whose first character is
 * used.
 */
package com.zalterio.iapp.work;

public interface LetterListener {

  void onLetterChanged(String letter);

}
