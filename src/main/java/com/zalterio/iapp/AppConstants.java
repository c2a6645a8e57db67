package com.zalterio.iapp;

public final class AppConstants {
}
