package no.nordicsemi.android;

/**
 * Generated menu resource ID; regenerate instead of editing by hand.
 */
public final class R$menu
{

    public static final int main = 2131427332;
}
