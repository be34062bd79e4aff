/*
 * Turns an options object into a MobileVisionBase by looking up a factory Provider for the
 * options' class. The registry is built once from a set of OooO0OO_2 registrations, each holding a
 * class, a Provider and a priority, and the shared copy is fetched by class from
 * OooOO0O_2.OooO0OO(). A lookup calls the Provider's get and then the factory's OooO00o with the
 * options.
 */
package com.google.mlkit.vision.common.internal;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.sdkinternal.OooOO0O_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import inject.Provider;

/**
 * Holds the registered factories, keyed by options class; for each options class the
 * registration with the highest priority is kept, a later one winning a tie.
 */
@KeepForSdk
public class OooO0o_2 {
    private final Map<Class<? extends OooO0O0_2<?>>, Provider<? extends OooO00o_2<?, ?>>> OooO00o;

    OooO0o_2(Set<OooO0OO_2> registrations) {
        OooO00o = new HashMap<>();
        // priorities is updated in step with OooO00o, so whenever a key is present its priority is
        // too. For example, priorities 100, then 200, then 100 leave the 200 registration in
        // place.
        Map<Class<? extends OooO0O0_2<?>>, Integer> priorities = new HashMap<>();

        for (OooO0OO_2 registration : registrations) {
            Class<? extends OooO0O0_2<?>> optionsClass = registration.OooO00o();

            if (!OooO00o.containsKey(optionsClass) ||
                    registration.OooO0OO() >= Preconditions.checkNotNull(priorities.get(optionsClass)).intValue()) {
                OooO00o.put(optionsClass, registration.OooO0O0());
                priorities.put(optionsClass, registration.OooO0OO());
            }
        }
    }

    @NonNull
    @KeepForSdk
    public static synchronized OooO0o_2 OooO0O0() {
        return (OooO0o_2) OooOO0O_2.OooO0OO().OooO00o(OooO0o_2.class);
    }

    /**
     * Matches on the exact runtime class of the options, so a subclass needs its own registration;
     * an unregistered class fails in checkNotNull.
     */
    @RecentlyNonNull
    @KeepForSdk
    @SuppressWarnings("unchecked")
    public <ResultT, OptionsT extends OooO0O0_2<ResultT>> MobileVisionBase<ResultT> OooO00o(@RecentlyNonNull OptionsT options) {
        OooO00o_2<ResultT, OptionsT> factory =
                (OooO00o_2<ResultT, OptionsT>) Preconditions.checkNotNull(OooO00o.get(options.getClass())).get();
        return factory.OooO00o(options);
    }

    @KeepForSdk
    public static class OooO0OO_2 {
        private final Class<? extends OooO0O0_2<?>> OooO00o;
        private final int OooO0OO;
        private final Provider<? extends OooO00o_2<?, ?>> OooO0O0;

        @KeepForSdk
        public <ResultT, OptionsT extends OooO0O0_2<ResultT>> OooO0OO_2(@RecentlyNonNull Class<? extends OptionsT> cls,
                                                                         @RecentlyNonNull Provider<? extends OooO00o_2<ResultT, OptionsT>> factory) {
            // Registrations given without a priority get 100.
            this(cls, factory, 100);
        }

        @KeepForSdk
        public <ResultT, OptionsT extends OooO0O0_2<ResultT>> OooO0OO_2(@RecentlyNonNull Class<? extends OptionsT> cls,
                                                                         @RecentlyNonNull Provider<? extends OooO00o_2<ResultT, OptionsT>> factory, int priority) {
            OooO00o = cls;
            OooO0O0 = factory;
            OooO0OO = priority;
        }

        final Class<? extends OooO0O0_2<?>> OooO00o() {
            return OooO00o;
        }

        final Provider<? extends OooO00o_2<?, ?>> OooO0O0() {
            return OooO0O0;
        }

        final int OooO0OO() {
            return OooO0OO;
        }
    }

    /**
     * Creates the MobileVisionBase for a given options object; it is reached only through the
     * Provider kept in the map.
     */
    @KeepForSdk
    public interface OooO00o_2<ResultT, OptionsT extends OooO0O0_2<ResultT>> {
        @RecentlyNonNull
        @KeepForSdk
        MobileVisionBase<ResultT> OooO00o(@RecentlyNonNull OptionsT options);
    }

    /**
     * Marker type for options; T ties the options to the result type of the detector they create.
     */
    @KeepForSdk
    public interface OooO0O0_2<T> {
    }
}
