package com.google.android.gms.tasks;

/** Stand-in for Google Play services' Task: the stand-ins that return one have finished already. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
