/*
 * Lets the user store a notification email for the phone guard feature or open the
 * gesture-password screen. The email field is prefilled from LockerPrefs when the dialog is
 * created. Saving checks the address with a regular expression, stores it, and counts as success
 * only when a password flag is already set in the same preferences. When a callback is set, every
 * save attempt ends with exactly one onResult call, and emailSaved tells the callback which way it
 * went.
 */
package com.zy.locker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.locker.R;
import com.zy.locker.activity.UnlockGesturePasswordActivity;
import com.zy.locker.database.LockerPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuardDialog extends Dialog implements View.OnClickListener
{
	public PhoneBodyguardCallback callback;

	private TextView gestureLink;
	private Button resetButton;
	private Button saveButton;
	private EditText emailInput;

	private Context context;
	/**
	 * Read by the callback during onResult to learn whether the last save succeeded.
	 */
	public boolean emailSaved = false;

	public GuardDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.guard_dialog);
		// bindViews runs first because bindListeners uses the views it finds.
		bindViews();
		bindListeners();

	}

	public void bindViews()
	{
		gestureLink = (TextView) this
				.findViewById(R.id.gestureLink);
		resetButton = (Button) this.findViewById(R.id.resetButton);
		saveButton = (Button) this.findViewById(R.id.saveButton);
		emailInput = (EditText) this.findViewById(R.id.emailInput);
		emailInput.setText(LockerPrefs.getInstance(context).getString(
				"phoneBodyguard_Email", ""));
	}

	public void bindListeners()
	{
		gestureLink.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.gestureLink:
			Intent i = new Intent();
			i.setClass(context, UnlockGesturePasswordActivity.class);
			i.setAction("open");
			context.startActivity(i);
			break;
		case R.id.resetButton:
			clearEmail();
			Toast.makeText(context, "重新设置", Toast.LENGTH_SHORT).show();
			break;
		case R.id.saveButton:
			saveEmail();
			break;

		default:
			break;
		}

	}

	public void clearEmail()
	{
		if (!TextUtils.isEmpty(emailInput.getText().toString()))
		{
			this.emailInput.setText("");
		}
	}

	public void saveEmail()
	{
		if (TextUtils.isEmpty(emailInput.getText().toString()))
		{
			Toast.makeText(context, "邮箱不能为空", Toast.LENGTH_SHORT).show();
		}
		else
		{
			String email = emailInput.getText().toString();
			if (isValidEmail(email))
			{
				// The email is stored as soon as it is valid, even if the password check below
				// then fails.
				LockerPrefs.getInstance(context).putString(
						"phoneBodyguard_Email", email);
				// Success needs the password flag; without it the dialog stays open and shows a
				// prompt.
				if (LockerPrefs.getInstance(context).getBoolean(
						"phoneBodyguard_Password", false))
				{
					emailSaved = true;

					Toast.makeText(context, "设置成功！", Toast.LENGTH_SHORT)
							.show();
					if (callback != null)
					{
						callback.onResult();

					}
					this.dismiss();
					return;
				}
				Toast.makeText(context, "请设置密码！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(context, "邮箱格式有误！", Toast.LENGTH_SHORT).show();
			}
		}
		// Each failing path, whether the field is empty, the address malformed or the password
		// unset, ends here and reports false.
		emailSaved = false;
		if (callback != null)
		{
			callback.onResult();
		}

	}

	public boolean isValidEmail(String email)
	{
		boolean flag;
		Pattern pattern = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches())
		{
			flag = true;
		}
		else
		{
			flag = false;
		}
		return flag;
	}

	public void setCallback(PhoneBodyguardCallback callback)
	{
		this.callback = callback;
	}

}
