package no.nordicsemi.android;

/**
 * Generated view ID constants; values come from the resource build.
 */
public final class R$id
{

    public static final int action_settings = 2131494049;
}
