package com.honeywell.cardiagnose;

import org.junit.rules.ExternalResource;

/**
 * Runs a test class in one of the app's variants ("china", "sp", ...). MyApplication reads the variant once, when its
 * class loads: the class's extra (empty) instrumented package "variant.<name>" gives it a sandbox of its own, in
 * which the app's classes load afresh after this rule has set the property.
 */
public final class Variant extends ExternalResource {

    private final String name;

    public Variant(String name) {
        this.name = name;
    }

    @Override
    protected void before() {
        System.setProperty("honeywell.variant", name);
    }

    @Override
    protected void after() {
        System.clearProperty("honeywell.variant");
    }
}
