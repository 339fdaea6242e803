package com.melnelin.snf.pydb.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's ButterKnife fragments: inflates getLayoutId, binds its views and calls
 * finishCreateView once the view exists. The bindings are released with the view.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding against the inflated view, not the activity, scopes the lookups to this
        // fragment.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so the bound fields are already set.
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields bound to the old view are nulled, so late callbacks see null instead of a dead view.
        unbinder.unbind();
        // The next onCreateView creates a new unbinder.
        unbinder = null;
    }

    protected abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);
}
