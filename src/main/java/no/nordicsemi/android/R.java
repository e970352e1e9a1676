package no.nordicsemi.android;

public final class R {
}
