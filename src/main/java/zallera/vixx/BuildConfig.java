package zallera.vixx;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
