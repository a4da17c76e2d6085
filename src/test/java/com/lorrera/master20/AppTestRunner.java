/*
 * Runs tests under Robolectric, but loads the stubs.server package outside its instrumenting class
 * loaders. The server classes and their static state are therefore shared by every test class in
 * the run.
 */
package com.lorrera.master20;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the server stand-in kept out of the sandboxes: every test class, whatever its config,
 * then talks to the one server of the run and sees its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The trailing dot limits the exclusion to that package and its subpackages.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.server.")
                .build();
    }
}
