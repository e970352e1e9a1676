package no.nordicsemi.android;

/**
 * Generated style IDs; values must match the compiled theme resources.
 */
public final class R$style
{

    public static final int AppBaseTheme = 2131296258;
    public static final int AppTheme = 2131296256;
}
