package com.example.module_shop.shop.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import midatix.github.com.base_libs.bean.NewBannerBean;

/** A shop group's card over the shop list: its name; taking it closes the shop (onFinish). */
public class NewStickerrAndBgFragment extends DialogFragment {

    public interface OnFinish {
        void finish();
    }

    private NewBannerBean bean;
    private OnFinish onFinish;

    public static NewStickerrAndBgFragment newInstance(NewBannerBean bean, OnFinish onFinish) {
        NewStickerrAndBgFragment fragment = new NewStickerrAndBgFragment();
        fragment.bean = bean;
        fragment.onFinish = onFinish;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(bean.getItemName())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onFinish.finish())
                .create();
    }
}
