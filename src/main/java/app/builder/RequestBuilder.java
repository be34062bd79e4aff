/*
 * Static factories that each create a fresh RequestBuilder and apply one setting through an
 * inherited method, returning the builder that call yields. The class passes itself as the self
 * type of its generic base, so those inherited calls return RequestBuilder<TranscodeType> and can
 * be chained.
 */
package app.builder;

import transition.Transition;

import cache_aiface.CacheStrategy;

import androidx.annotation.NonNull;

import com.appsflyer.glide.Oooo000_2;

public final class RequestBuilder<TranscodeType> extends Oooo000_2<RequestBuilder<TranscodeType>, TranscodeType> {
    @NonNull
    public static <TranscodeType> RequestBuilder<TranscodeType> ofRequestOptions(@NonNull CacheStrategy.Options requestOptions) {
        return new RequestBuilder<TranscodeType>().OooO0o0(requestOptions);
    }

    @NonNull
    public static <TranscodeType> RequestBuilder<TranscodeType> ofTransformation(@NonNull Transition<? super TranscodeType> transitionOptions) {
        return new RequestBuilder<TranscodeType>().OooO0Oo(transitionOptions);
    }

    @NonNull
    public static <TranscodeType> RequestBuilder<TranscodeType> ofResourceId(int resourceId) {
        return new RequestBuilder<TranscodeType>().OooO00o(resourceId);
    }

    @NonNull
    public static <TranscodeType> RequestBuilder<TranscodeType> ofEmpty() {
        return new RequestBuilder<TranscodeType>().OooO0o();
    }
}
