/*
 * Marker interface for whatever parseResponse returns and listeners receive.
 */
package com.zalterio.iapp.service;

public interface Response {}
