package com.galvotia.GoldenRioFaceCalcul;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
