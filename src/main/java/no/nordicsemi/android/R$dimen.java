package no.nordicsemi.android;

/**
 * Generated resource IDs; values must match the compiled resource table.
 */
public final class R$dimen
{

    public static final int activity_horizontal_margin = 2131361792;
    public static final int activity_vertical_margin = 2131361793;
}
