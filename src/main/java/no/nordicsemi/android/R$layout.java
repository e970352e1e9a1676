package no.nordicsemi.android;

/**
 * Generated layout ID; it must stay in step with the resources.
 */
public final class R$layout
{

    public static final int activity_main = 2130903064;
}
