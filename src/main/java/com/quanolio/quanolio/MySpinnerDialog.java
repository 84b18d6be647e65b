package com.quanolio.quanolio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * A blocking "Please wait..." spinner that neither Back nor touches outside can dismiss.
 */
public class MySpinnerDialog extends DialogFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A spinner restored with its recreated screen has no request left to take it down.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // A request can answer after its screen is gone, and with it this spinner.
        if (isAdded()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ProgressDialog pd=new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
        pd.setMessage("Please wait...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        return pd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)

    {
        // onCreateDialog runs before onCreateView, so getDialog() is non-null here.
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
