/*
 * Binds the registration screen's views to a RegisterViewModel in both directions. The constructor
 * casts the views found by mapBindings into the base class's fields. Nine LiveData values of the
 * view model are observed through numbered slots, and each change sets a bit in mDirtyFlags that
 * executeBindings later reads to push only the affected values into the views. In the other
 * direction, six inverse listeners copy text and checkbox state from the views back into the
 * matching MutableLiveData. Seven click callbacks route taps on the clear icons and the send-code
 * button to view model methods. The constructor calls invalidateAll, so the first pass installs
 * every listener; until setViewModel supplies a model, all reads see null, texts are set to null
 * and the booleans unbox to false.
 */
package com.brirerel.jetpack.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirerel.jetpack.login.BR;
import com.brirerel.jetpack.login.R;

/**
 * Implements the callback Listener interface so each of the seven click listeners built in the
 * constructor can hand its numeric id back to _internalCallbackOnClick on this same instance.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding implements com.brirerel.jetpack.login.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are used, so mapBindings receives null for this.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that carries no binding expression to a slot in the bindings array; these
     * slots run from 17 to 49, after slots 0 to 16, which hold the root and the views that carry
     * expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads; the same map is shared by every instance.
        sViewsWithIds = new android.util.SparseIntArray();
        // The number given here is the index the constructor later casts; slot 17 becomes a
        // RelativeLayout and slot 18 an ImageView.
        sViewsWithIds.put(R.id.rvTop, 17);
        sViewsWithIds.put(R.id.ivBack, 18);
        sViewsWithIds.put(R.id.tvTitle, 19);
        sViewsWithIds.put(R.id.llRegister, 20);
        sViewsWithIds.put(R.id.rlUserName, 21);
        sViewsWithIds.put(R.id.ivUserName, 22);
        sViewsWithIds.put(R.id.rlPhone, 23);
        sViewsWithIds.put(R.id.ivPhone, 24);
        sViewsWithIds.put(R.id.rlCode, 25);
        sViewsWithIds.put(R.id.ivCode, 26);
        sViewsWithIds.put(R.id.rlModeSelect, 27);
        sViewsWithIds.put(R.id.ivModeSelect, 28);
        // The view with id ctvModeSelect lands in slot 29 and is cast to CheckedTextView;
        // executeBindings never touches it, so this class does not change its checked state.
        sViewsWithIds.put(R.id.ctvModeSelect, 29);
        sViewsWithIds.put(R.id.tvModeSelectTip, 30);
        sViewsWithIds.put(R.id.rlCompanyName, 31);
        sViewsWithIds.put(R.id.ivCompanyName, 32);
        sViewsWithIds.put(R.id.rlInvitationCode, 33);
        sViewsWithIds.put(R.id.ivInvitationCode, 34);
        sViewsWithIds.put(R.id.rlPassword, 35);
        sViewsWithIds.put(R.id.ivPassword, 36);
        sViewsWithIds.put(R.id.flPassword, 37);
        sViewsWithIds.put(R.id.ivPasswordHide, 38);
        sViewsWithIds.put(R.id.ivPasswordShow, 39);
        sViewsWithIds.put(R.id.rlPasswordConfirm, 40);
        sViewsWithIds.put(R.id.ivPasswordConfirm, 41);
        sViewsWithIds.put(R.id.flPasswordConfirm, 42);
        sViewsWithIds.put(R.id.ivPasswordConfirmHide, 43);
        sViewsWithIds.put(R.id.ivPasswordConfirmShow, 44);
        sViewsWithIds.put(R.id.ivPasswordConfirmClear, 45);
        sViewsWithIds.put(R.id.tvPasswordTip, 46);
        sViewsWithIds.put(R.id.llAgreementContainer, 47);
        sViewsWithIds.put(R.id.llAgreement, 48);
        // The highest slot is 49, which is why the public constructor asks mapBindings for 50
        // slots.
        sViewsWithIds.put(R.id.llprivate, 49);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each of these click listeners is created once in the constructor with a fixed id from 1 to
     * 7, the digit in its name, and is attached to its view only in the full-invalidation pass of
     * executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // listeners
    private androidx.databinding.InverseBindingListener cbAgreementandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes, through the listener handed to
        // CompoundButtonBindingAdapter.setListeners, and copies that state into
        // viewModel.checkedAgreement.
        @Override
        public void onChange() {
            // Inverse of viewModel.checkedAgreement.getValue()
            //         is viewModelCheckedAgreementGetValue
            boolean viewModelCheckedAgreementGetValue = cbAgreement.isChecked();
            // viewModel
            com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel = mViewModel;
            // viewModel.checkedAgreement != null
            boolean viewModelCheckedAgreementJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.checkedAgreement
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCheckedAgreement = null;


            // With no view model set, the new checked state is dropped: the checkbox keeps it but
            // nothing records it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCheckedAgreement = viewModel.getCheckedAgreement();

                // A view model that returns null for this LiveData is tolerated too; the write is
                // skipped instead of throwing.
                viewModelCheckedAgreementJavaLangObjectNull = (viewModelCheckedAgreement) != (null);
                if (viewModelCheckedAgreementJavaLangObjectNull) {




                    // setValue reaches the observer registered in slot 5 when that observer is
                    // active, so onFieldChange sets bit 0x20 and the next pass applies the same
                    // value back through CompoundButtonBindingAdapter.setChecked.
                    viewModelCheckedAgreement.setValue(((boolean) (viewModelCheckedAgreementGetValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etCodeInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each edit of etCodeInput, through the TextWatcher installed in the
        // full-invalidation pass; the text read with getTextString becomes viewModel.code.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(etCodeInput)
            //         is viewModelCode
            java.lang.String viewModelCode = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCodeInput);
            // viewModel
            com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel = mViewModel;
            // viewModel.code
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;


            // Without a view model, or when getCode returns null, the typed text stays only in the
            // view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCode1 = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode1) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    // This write sets bit 0x1 through the slot-0 observer; the following pass
                    // calls TextViewBindingAdapter.setText with the same string, and the adapter
                    // leaves the view alone when the text has not changed, so typing does not
                    // loop.
                    viewModelCode1.setValue(((java.lang.String) (viewModelCode)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etCompanyNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etCompanyName's text into viewModel.companyName, which is observed in slot 6 and
        // marks bit 0x40.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(etCompanyName)
            //         is viewModelCompanyName
            java.lang.String viewModelCompanyName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCompanyName);
            // viewModel
            com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel = mViewModel;
            // viewModel.companyName != null
            boolean viewModelCompanyNameJavaLangObjectNull = false;
            // viewModel.companyName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCompanyName1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCompanyName1 = viewModel.getCompanyName();

                viewModelCompanyNameJavaLangObjectNull = (viewModelCompanyName1) != (null);
                if (viewModelCompanyNameJavaLangObjectNull) {




                    // Dropped silently when the view model or its companyName LiveData is null.
                    viewModelCompanyName1.setValue(((java.lang.String) (viewModelCompanyName)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etInvitationCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etInvitationCode's text into viewModel.invitationCode, observed in slot 7 with
        // bit 0x80.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(etInvitationCode)
            //         is viewModelInvitationCode
            java.lang.String viewModelInvitationCode = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInvitationCode);
            // viewModel.invitationCode != null
            boolean viewModelInvitationCodeJavaLangObjectNull = false;
            // viewModel
            com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel = mViewModel;
            // viewModel.invitationCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInvitationCode1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelInvitationCode1 = viewModel.getInvitationCode();

                viewModelInvitationCodeJavaLangObjectNull = (viewModelInvitationCode1) != (null);
                if (viewModelInvitationCodeJavaLangObjectNull) {




                    // As with the other fields, a null view model or LiveData means the text is
                    // not recorded.
                    viewModelInvitationCode1.setValue(((java.lang.String) (viewModelInvitationCode)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etPassword's text into viewModel.password, observed in slot 4 with bit 0x10;
        // etPasswordConfirm gets no such listener, so no LiveData here follows its text.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(etPassword)
            //         is viewModelPassword
            java.lang.String viewModelPassword = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel = mViewModel;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword1 = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassword1 = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword1) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword1.setValue(((java.lang.String) (viewModelPassword)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etPhone's text into viewModel.phone, observed in slot 3 with bit 0x8.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(etPhone)
            //         is viewModelPhone
            java.lang.String viewModelPhone = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // viewModel
            com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel = mViewModel;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone1 = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhone1 = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone1) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone1.setValue(((java.lang.String) (viewModelPhone)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etUserNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etUserName's text into viewModel.userName, observed in slot 2 with bit 0x4.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(etUserName)
            //         is viewModelUserName
            java.lang.String viewModelUserName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel = mViewModel;
            // viewModel.userName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserName1 = null;
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelUserName1 = viewModel.getUserName();

                viewModelUserNameJavaLangObjectNull = (viewModelUserName1) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    viewModelUserName1.setValue(((java.lang.String) (viewModelUserName)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree under root and fills a 50-slot array: views tagged for
     * expressions go to slots 0 to 16, and views listed in sViewsWithIds go to their mapped slots;
     * the private constructor then casts each slot.
     */
    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed up is the number of observable slots, matching cases 0 to 8 in
        // onFieldChange and the slot ids used with updateLiveDataRegistration. Each cast assumes
        // the view at that slot has the named widget type; a mismatch throws ClassCastException
        // here.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckedTextView) bindings[29]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[19]
            );
        // These views were located through their layout tags; clearing each tag once the mapping
        // is done leaves it free for other use.
        this.btnRegister.setTag(null);
        this.btnSendCode.setTag(null);
        this.cbAgreement.setTag(null);
        this.etCodeInput.setTag(null);
        this.etCompanyName.setTag(null);
        this.etInvitationCode.setTag(null);
        this.etPassword.setTag(null);
        this.etPasswordConfirm.setTag(null);
        this.etPhone.setTag(null);
        this.etUserName.setTag(null);
        this.ivCodeClear.setTag(null);
        this.ivCompanyNameClear.setTag(null);
        this.ivInvitationCodeClear.setTag(null);
        this.ivPasswordClear.setTag(null);
        this.ivPhoneClear.setTag(null);
        this.ivUserNameClear.setTag(null);
        // Slot 0 holds the root RelativeLayout itself.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links root back to this binding so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.brirerel.jetpack.login.generated.callback.OnClickListener(this, 6);
        // Each listener carries its id back to _internalCallbackOnClick: 1 clears the user name, 2
        // the phone, 3 sends the code, 4 clears the code, 5 the company name, 6 the invitation
        // code and 7 the password.
        mCallback2 = new com.brirerel.jetpack.login.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.brirerel.jetpack.login.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.brirerel.jetpack.login.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.brirerel.jetpack.login.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.brirerel.jetpack.login.generated.callback.OnClickListener(this, 7);
        mCallback3 = new com.brirerel.jetpack.login.generated.callback.OnClickListener(this, 3);
        // Called last so that every callback field above is already assigned when the full pass
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: pending bits are replaced, and none are lost because 0x400
                // is part of every mask tested in executeBindings, so one pass refreshes every
                // view and reinstalls every listener.
                mDirtyFlags = 0x400L;
        }
        // requestRebind asks the base class to schedule executeBindings rather than running it
        // right here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x400 set by invalidateAll, means executeBindings has
            // not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing, while a
        // value of the wrong type for viewModel throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is part of every mask except the bare 0x400 one, so the next pass re-reads
            // and re-registers all nine LiveData and verifyInput from the new model without
            // reinstalling listeners. Passing null makes that pass unregister every slot, set null
            // texts, disable both buttons and uncheck the box.
            mDirtyFlags |= 0x200L;
        }
        // notifyPropertyChanged tells observers of this binding that the viewModel property
        // changed; the rebind is requested separately right after.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData emits; localFieldId is the slot number given to
        // updateLiveDataRegistration, so slot n reaches the handler that sets bit 1 << n, e.g.
        // slot 8 gives 0x100. True tells the caller a rebind is needed; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                // Slot 1 is the only MediatorLiveData, and this cast has to match the type
                // registered for it in executeBindings.
                return onChangeViewModelEnableSendCode((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelCheckedAgreement((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelCompanyName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelInvitationCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelEnableRegister((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        // LiveData reports its changes with BR._all, so only that id sets bit 0x1; any other field
        // id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableSendCode(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelEnableSendCode, int fieldId) {
        // Bit 0x2 drives nothing but btnSendCode's enabled state.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCheckedAgreement(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCheckedAgreement, int fieldId) {
        // Bit 0x20 re-reads checkedAgreement and re-applies it to cbAgreement.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCompanyName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInvitationCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInvitationCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableRegister(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnableRegister, int fieldId) {
        // Bit 0x100 drives nothing but btnRegister's enabled state.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // For each group whose mask matches the dirty bits, the value is read from the view model
        // and then applied to its view. Each mask is the group's own bit plus 0x200, for a
        // replaced view model, and 0x400, for full invalidation.
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock before any work, so a LiveData change that
        // arrives during this pass sets a fresh bit and is handled by the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null or false; a skipped read block leaves its locals unused,
        // because each apply step below tests the same mask as the read step that feeds it.
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        java.lang.String viewModelCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCheckedAgreement = null;
        java.lang.Boolean viewModelEnableSendCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelPasswordGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelEnableSendCode = null;
        com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelCheckedAgreementGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        boolean viewModelEnableSendCodeGetValueUnboxed = false;
        java.lang.String viewModelPhoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCompanyName = null;
        boolean ViewModelEnableRegisterGetValueUnboxed = false;
        boolean viewModelCheckedAgreementGetValueUnboxed = false;
        java.lang.String viewModelUserNameGetValue = null;
        java.lang.String viewModelCompanyNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInvitationCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnableRegister = null;
        java.lang.Boolean ViewModelEnableRegisterGetValue = null;
        java.lang.String viewModelInvitationCodeGetValue = null;
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> viewModelVerifyInput = null;

        // 0x7ff covers bits 0 to 10, that is every flag; with no bits set the whole read phase is
        // skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: if only code changed, dirtyFlags is 0x1; 0x601 & 0x1 is nonzero so this
            // block runs, while 0x602 & 0x1 and the other group masks give zero, so only
            // etCodeInput's text is rewritten below.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
                    // Registering even a null value matters: null unregisters slot 0, so after a
                    // view model swap the old LiveData is no longer observed and the new one is.
                    updateLiveDataRegistration(0, viewModelCode);


                    // A null LiveData leaves the text null, and that null is what setText later
                    // receives.
                    if (viewModelCode != null) {
                        // read viewModel.code.getValue()
                        viewModelCodeGetValue = viewModelCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableSendCode
                        viewModelEnableSendCode = viewModel.getEnableSendCode();
                    }
                    // Slot 1 is registered as a MediatorLiveData; its value decides whether
                    // btnSendCode is enabled.
                    updateLiveDataRegistration(1, viewModelEnableSendCode);


                    // safeUnbox below maps a null Boolean, whether from a missing view model,
                    // LiveData or value, to false, so btnSendCode ends up disabled instead of an
                    // unboxing exception.
                    if (viewModelEnableSendCode != null) {
                        // read viewModel.enableSendCode.getValue()
                        viewModelEnableSendCodeGetValue = viewModelEnableSendCode.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableSendCode.getValue())
                    viewModelEnableSendCodeGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableSendCodeGetValue);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    updateLiveDataRegistration(2, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.getValue()
                        viewModelUserNameGetValue = viewModelUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    updateLiveDataRegistration(3, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(4, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
            // verifyInput is a plain Kotlin function value, not LiveData, so it has no slot or bit
            // of its own and is re-read only when the view model is set (0x200) or everything is
            // invalidated (0x400).
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyInput
                        viewModelVerifyInput = viewModel.getVerifyInput();
                    }
            }
            // Mask 0x620 is checkedAgreement's bit 0x20 plus the two shared bits.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checkedAgreement
                        viewModelCheckedAgreement = viewModel.getCheckedAgreement();
                    }
                    updateLiveDataRegistration(5, viewModelCheckedAgreement);


                    // A null value unboxes to false, which shows the box unchecked.
                    if (viewModelCheckedAgreement != null) {
                        // read viewModel.checkedAgreement.getValue()
                        viewModelCheckedAgreementGetValue = viewModelCheckedAgreement.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checkedAgreement.getValue())
                    viewModelCheckedAgreementGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCheckedAgreementGetValue);
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyName
                        viewModelCompanyName = viewModel.getCompanyName();
                    }
                    updateLiveDataRegistration(6, viewModelCompanyName);


                    if (viewModelCompanyName != null) {
                        // read viewModel.companyName.getValue()
                        viewModelCompanyNameGetValue = viewModelCompanyName.getValue();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.invitationCode
                        viewModelInvitationCode = viewModel.getInvitationCode();
                    }
                    updateLiveDataRegistration(7, viewModelInvitationCode);


                    if (viewModelInvitationCode != null) {
                        // read viewModel.invitationCode.getValue()
                        viewModelInvitationCodeGetValue = viewModelInvitationCode.getValue();
                    }
            }
            // Mask 0x700 is enableRegister's bit 0x100 plus 0x200 and 0x400; 0x700 & 0x100 is
            // nonzero when only enableRegister changed.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableRegister
                        viewModelEnableRegister = viewModel.getEnableRegister();
                    }
                    // Slot 8 is the last of the nine slots passed to the base constructor.
                    updateLiveDataRegistration(8, viewModelEnableRegister);


                    if (viewModelEnableRegister != null) {
                        // read viewModel.enableRegister.getValue()
                        ViewModelEnableRegisterGetValue = viewModelEnableRegister.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableRegister.getValue())
                    ViewModelEnableRegisterGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelEnableRegisterGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x700L) != 0) {

            // With no view model or a null value, safeUnbox gave false, so btnRegister is
            // disabled.
            this.btnRegister.setEnabled(ViewModelEnableRegisterGetValueUnboxed);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // Follows enableSendCode, and is false whenever that value is missing.
            this.btnSendCode.setEnabled(viewModelEnableSendCodeGetValueUnboxed);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // Listeners are attached only on full invalidation, bit 0x400; none depends on the
            // view model reference, because each callback reads mViewModel when it fires, so
            // setViewModel does not need to reattach them.
            this.btnSendCode.setOnClickListener(mCallback3);
            // With a null OnCheckedChangeListener beside the inverse listener, the only reaction
            // to a checkbox change here is copying it into checkedAgreement.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAgreement, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbAgreementandroidCheckedAttrChanged);
            // Each setTextWatcher call installs a watcher whose only hook is the inverse listener,
            // so every edit of the field runs that listener's onChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCompanyName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCompanyNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInvitationCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInvitationCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
            this.ivCodeClear.setOnClickListener(mCallback4);
            this.ivCompanyNameClear.setOnClickListener(mCallback5);
            this.ivInvitationCodeClear.setOnClickListener(mCallback6);
            this.ivPasswordClear.setOnClickListener(mCallback7);
            this.ivPhoneClear.setOnClickListener(mCallback2);
            // The icons with ids 1 to 7, together with btnSendCode above, reach the view model
            // only through these callbacks.
            this.ivUserNameClear.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // CompoundButtonBindingAdapter.setChecked leaves the box alone when it already shows
            // this state, which ends the round trip started by the checkbox's inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAgreement, viewModelCheckedAgreementGetValueUnboxed);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Runs for bit 0x1, 0x200 or 0x400; a null text from a missing view model is passed
            // straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCodeInput, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // One verifyInput function is handed to seven fields, including etPasswordConfirm,
            // which has no two-way text binding; when the view model is null, null is passed for
            // each.
            com.brirerel.jetpack.base.util.BindingEditTextKt.afterTextChanged(this.etCodeInput, viewModelVerifyInput);
            com.brirerel.jetpack.base.util.BindingEditTextKt.afterTextChanged(this.etCompanyName, viewModelVerifyInput);
            com.brirerel.jetpack.base.util.BindingEditTextKt.afterTextChanged(this.etInvitationCode, viewModelVerifyInput);
            com.brirerel.jetpack.base.util.BindingEditTextKt.afterTextChanged(this.etPassword, viewModelVerifyInput);
            com.brirerel.jetpack.base.util.BindingEditTextKt.afterTextChanged(this.etPasswordConfirm, viewModelVerifyInput);
            com.brirerel.jetpack.base.util.BindingEditTextKt.afterTextChanged(this.etPhone, viewModelVerifyInput);
            com.brirerel.jetpack.base.util.BindingEditTextKt.afterTextChanged(this.etUserName, viewModelVerifyInput);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Rewritten when companyName emits (0x40) or on either shared bit; an echo of the
            // user's own typing is skipped by the adapter because the text matches.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCompanyName, viewModelCompanyNameGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInvitationCode, viewModelInvitationCodeGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
        }
        // Rewritten on bit 0x8 or either shared bit.
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // On a full or view-model pass, the text fields are written after verifyInput has been
            // attached to them above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, viewModelUserNameGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Receives the id given to each click listener at construction; the tapped view itself is
        // not used, and the id alone picks the view model method.
        switch(sourceId) {
            // Id 6 belongs to ivInvitationCodeClear's listener.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;
                // viewModel
                com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel_1 = mViewModel;



                // A tap while no view model is set does nothing.
                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModel_1.clearInvitationCode();
                }
                break;
            }
            // Id 2 belongs to ivPhoneClear's listener.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_2 = false;
                // viewModel
                com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel_2 = mViewModel;



                viewModelJavaLangObjectNull_2 = (viewModel_2) != (null);
                if (viewModelJavaLangObjectNull_2) {


                    viewModel_2.clearPhone();
                }
                break;
            }
            // Id 5 belongs to ivCompanyNameClear's listener.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_3 = false;
                // viewModel
                com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel_3 = mViewModel;



                viewModelJavaLangObjectNull_3 = (viewModel_3) != (null);
                if (viewModelJavaLangObjectNull_3) {


                    viewModel_3.clearCompanyName();
                }
                break;
            }
            // Id 1 belongs to ivUserNameClear's listener.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_4 = false;
                // viewModel
                com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel_4 = mViewModel;



                viewModelJavaLangObjectNull_4 = (viewModel_4) != (null);
                if (viewModelJavaLangObjectNull_4) {


                    viewModel_4.clearUserName();
                }
                break;
            }
            // Id 4 belongs to ivCodeClear's listener.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_5 = false;
                // viewModel
                com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel_5 = mViewModel;



                viewModelJavaLangObjectNull_5 = (viewModel_5) != (null);
                if (viewModelJavaLangObjectNull_5) {


                    viewModel_5.clearCode();
                }
                break;
            }
            // Id 7 belongs to ivPasswordClear's listener.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_6 = false;
                // viewModel
                com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel_6 = mViewModel;



                viewModelJavaLangObjectNull_6 = (viewModel_6) != (null);
                if (viewModelJavaLangObjectNull_6) {


                    viewModel_6.clearPassword();
                }
                break;
            }
            // Id 3 is btnSendCode's listener, and that button's enabled state follows
            // enableSendCode.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_7 = false;
                // viewModel
                com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel viewModel_7 = mViewModel;



                viewModelJavaLangObjectNull_7 = (viewModel_7) != (null);
                if (viewModelJavaLangObjectNull_7) {


                    // sendCode is the only action routed here that does not clear a field.
                    viewModel_7.sendCode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.code
        flag 1 (0x2L): viewModel.enableSendCode
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): viewModel.phone
        flag 4 (0x10L): viewModel.password
        flag 5 (0x20L): viewModel.checkedAgreement
        flag 6 (0x40L): viewModel.companyName
        flag 7 (0x80L): viewModel.invitationCode
        flag 8 (0x100L): viewModel.enableRegister
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
