/*
 * Hands one prebuilt object to ViewModelProvider: create returns that same object whenever the
 * requested class is its own class or a supertype of it, and throws IllegalArgumentException for
 * any other request.
 */
package com.alnotix.android.ycb.di2;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SingleViewModelFactory<V> implements ViewModelProvider.Factory {

    private V value;

    public SingleViewModelFactory(V v) {
        this.value = v;
    }

    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // value must be non-null, since its runtime class is read; asking for ViewModel.class
        // matches any ViewModel value.
        if (modelClass.isAssignableFrom(value.getClass())) {
            return (T) value;
        } else {
            throw new IllegalArgumentException("Unknown class name");
        }
    }
}
