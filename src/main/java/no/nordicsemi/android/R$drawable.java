package no.nordicsemi.android;

/**
 * Generated drawable IDs; change only by regenerating from the resources.
 */
public final class R$drawable
{

    public static final int ic_action_notify_cancel = 2130838024;
    public static final int ic_launcher = 2130838030;
    public static final int ic_stat_notify_dfu = 2130838056;
}
