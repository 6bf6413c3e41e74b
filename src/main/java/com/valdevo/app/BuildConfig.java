package com.valdevo.app;

public final class BuildConfig {
}
