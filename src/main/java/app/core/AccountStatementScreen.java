/*
 * Collects an account and a start and end date for an account statement, validates them and writes
 * them into the payment data. loadLabels reads captions, error texts, date formats and the two day
 * limits from keys built on the screen id, and createContent and validateInput depend on the
 * values it sets. onResult starts an inquiry whose response fills accountItems with statement
 * entries or accounts, then displays or refreshes the screen, and findFavoritePicker builds its
 * choices from those items. Picking a start date narrows the end-date picker through onEndDateSet.
 */
package app.core;

import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class AccountStatementScreen extends AccountFormScreen implements StatementBaseScreen {

	/**
	 * Replaced on every startInquiry call; its callbacks route errors, timeouts and responses back
	 * to this screen.
	 */
	public InquiryTask inquiryTask;

	public FormatText accountCaption;

	public FormatText startDateCaption;

	public FormatText endDateCaption;

	public FormatText dateFormat;

	public FormatText sendDateFormat;

	/**
	 * Days back from today the start date may lie; loaded with a default of 31 and used both as
	 * the picker's lower bound and in validation.
	 */
	public int maxStartDaysAgo;

	/**
	 * Days the end date may reach past the start date, default 7; applied in onEndDateSet and
	 * validateInput.
	 */
	public int maxRangeDays;

	public FormatText accountEmptyError;

	public FormatText startDateEmptyError;

	public FormatText endDateEmptyError;

	public FormatText dateOrderError;

	public FormatText startDateTooOldError;

	public FormatText dateRangeError;

	/**
	 * Holds StringTriple statement entries or AccountItem accounts, depending on the inquiry
	 * response; it must be set before createContent runs, because findFavoritePicker reads its
	 * size.
	 */
	public LegacyVector accountItems;

	public AccountPicker accountPicker;

	public DatePickerField startDatePicker;

	public DatePickerField endDatePicker;

	/** The chooser's settings (ChoiceScreen hands them on): the statement's type, menu items and result code. */
	public LegacyVector menuItems;

	public Integer resultCode;

	public AccountStatementScreen(FormScreen owner) {
		super(owner);
        this.setBackEnabled(true);
        this.setMenuEnabled(true);
        setValidating(true);
	}

	/** The screen's body is the one createContent builds. */
	@Override
	public Screen createLeftPanel() {
		return createContent();
	}

	/* account picker, start date, end date, next button */
	@Override
	public Screen createContent() {
		// A null body from the parent ends the build with no pickers created.
		Screen com = super.createContent();
		if (com == null) {
			return null;
		}

		com.addSpacer(headerSpacing);
		com.add(this.createHeader());

		/* ACCOUNT-PICKER */
		com.addSpacer(rowSpacing);
		accountPicker = findFavoritePicker();
		// Each tab index is one or two above a value read from AppConfig, so the two date pickers
		// get consecutive positions.
		accountPicker.setTabIndex(AppConfig.getVersion113() + 1);
		com.add(accountPicker);

		/* DATE-PICKER START */
		com.addSpacer(rowSpacing);
		startDatePicker = this.createDatePicker(startDateCaption);
		startDatePicker.setTabIndex(AppConfig.getVersion112() + 1);
		com.add(startDatePicker);

		// the start date lies between the allowed number of past days and today
		Calendar calendar = Calendar.getInstance();
		// With the default of 31, the earliest selectable start is 31 days before now and the
		// latest is the current moment.
		calendar.add(Calendar.DAY_OF_YEAR, -maxStartDaysAgo);
		Calendar calendar2 = Calendar.getInstance();
		startDatePicker.setMinDate2(calendar.getTimeInMillis());
		startDatePicker.setMaxDate2(calendar2.getTimeInMillis());
		// Choosing a start date resets the end picker's bounds.
		startDatePicker.setDateSetListener((datePicker, year, month, dayOfMonth) ->
				AccountStatementScreen.this.onEndDateSet(datePicker, year, month, dayOfMonth));


		/* DATE-PICKER END */
		endDatePicker = createDatePicker(endDateCaption);
		endDatePicker.setTabIndex(AppConfig.getVersion112() + 2);
		com.add(endDatePicker);

		com.addSpacer(rowSpacing);
		com.addSpacer(rowSpacing);

		nextButton = createButton(nextButtonCaption);
		nextButton.setTabIndex(AppConfig.getVersion111() + 1);
		com.add(nextButton);
		return com;
	}

	@Override
	public boolean onResult(int n) {
		// The inquiry starts whatever the parent returns.
		boolean r = super.onResult(n);
		startInquiry();
		return r;
	}

	@Override
	public void resetForm() {
		super.resetForm();
		// Index 0 is the caption placeholder, so this clears the account choice.
		accountPicker.setSelectedIndex(0);
		startDatePicker.setText("");
		endDatePicker.setText("");
	}

	/* A. load label */
	@Override
	public final boolean loadLabels() {
		// If the parent fails, no field below is loaded.
		boolean labels = super.loadLabels();
		if (!labels) {
			return false;
		}

		accountCaption = loadCaption("Screen." + getScreenId() + ".Screen[input].Label[account].Caption", "Pilih No.Rekening");
		// The day limits are read before the captions because the default caption and error texts
		// embed them; with the defaults the start caption names 31 days and the end caption 7.
		maxStartDaysAgo = getDimension("Screen." + getScreenId() + ".Screen[input].StartDate[min].dif", 31).intValue();
		maxRangeDays = getDimension("Screen." + getScreenId() + ".Screen[input].EndDate[max].dif", 7).intValue();
		startDateCaption = loadCaption("Screen." + getScreenId() + ".Screen[input].Label[startdate].Caption", "Tanggal awal (maksimum " + maxStartDaysAgo + " hari yang lalu)");
		endDateCaption = loadCaption("Screen." + getScreenId() + ".Screen[input].Label[enddate].Caption", "Tanggal akhir (dapat dipilih " + maxRangeDays + " hari)");
		dateFormat = loadCaption("Screen." + getScreenId() + ".Screen[input].Label[date].Format", "dd-MM-yyyy");
		sendDateFormat = loadCaption("Screen." + getScreenId() + ".Screen[input].Label[date].Format.Send", "ddMMyy");
		accountEmptyError = loadCaption("Screen." + getScreenId() + ".Screen[input].Account[mandatory].ErrorMessage", "No.Rekening tidak boleh kosong");
		startDateEmptyError = loadCaption("Screen." + getScreenId() + ".Screen[input].StartDate[mandatory].ErrorMessage", "Tanggal awal tidak boleh kosong");
		endDateEmptyError = loadCaption("Screen." + getScreenId() + ".Screen[input].EndDate[mandatory].ErrorMessage", "Tanggal akhir tidak boleh kosong");
		dateOrderError = loadCaption("Screen." + getScreenId() + ".Screen[input].Date[wrong].ErrorMessage", "Tanggal awal lebih besar dari tanggal akhir");
		startDateTooOldError = loadCaption("Screen." + getScreenId() + ".Screen[input].Date[min].ErrorMessage", "Tanggal awal lebih dari " + maxStartDaysAgo + " hari yang lalu");
		dateRangeError = loadCaption("Screen." + getScreenId() + ".Screen[input].Date[max].ErrorMessage", "Tanggal akhir lebih dari " + maxRangeDays + " hari");

		return labels;
	}

	/* B. Check Input Data-validation on screen*/
	@Override
	public boolean validateInput() {
		// Checks run in a fixed order and the first failure shows its message and returns false;
		// the payment data is written only when every check passes.
		boolean validDicInput = super.validateInput();
		if (!validDicInput) {
			onValidationFailed();
			return false;
		}
		// Index 0 is the caption entry, which counts as no account chosen.
		if (this.accountPicker.getSelectedIndex() == 0) {
			this.showMessage(accountEmptyError);
			return false;
		}else{
			String account = this.accountPicker.getSelectedText();
			String startDate = startDatePicker.getText();
			if (startDate.equals("")) {
				this.showMessage(startDateEmptyError);
				return false;
			} else {
				String endDate = endDatePicker.getText();
				if (endDate.equals("")) {
					this.showMessage(endDateEmptyError);
					return false;
				} else {
					// A positive comparison means the start date falls after the end date in the
					// display format.
					if (StringUtils.compareDates(dateFormat.getText(), startDate, endDate) > 0) {
						this.showMessage(dateOrderError);
						return false;
					} else {
						ParsedDate date = new ParsedDate(startDate, dateFormat.getText());
						// The day difference is cast to int; a start 40 days back fails against
						// the default limit of 31.
						int daysAgo = (int) date.daysSince(new Date());
						if (daysAgo > maxStartDaysAgo) {
							this.showMessage(startDateTooOldError);
							return false;
						} else {
							// The span from start to end is checked against maxRangeDays, so with
							// the default 7 a ten-day span is rejected.
							if ((int) date.daysSince(new ParsedDate(endDate, dateFormat.getText()).getDate()) > maxRangeDays) {
								this.showMessage(dateRangeError);
								return false;
							} else {
								// Dates are converted from the display pattern to the send
								// pattern, by default from dd-MM-yyyy to the six-digit ddMMyy.
								String toParseStartTransaction = StringUtils.reformatDate(startDate, dateFormat.getText(), sendDateFormat.getText());
								String toParseEndTransaction = StringUtils.reformatDate(endDate, dateFormat.getText(), sendDateFormat.getText());
								BillPaymentData bdat = this.getPaymentData();
								// Payment data is created on first use and kept on the screen so
								// later steps read the same object.
								if (bdat == null) {
									bdat = new BillPaymentData();
									this.setPaymentData(bdat);
								}
								bdat.setAccountNumber(account);
								bdat.setStartDate(toParseStartTransaction);
								bdat.setEndDate(toParseEndTransaction);
								// Reaching here means the parent check passed, so this is true.
								return validDicInput;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onSubmit() {
		// Any exception while opening the next screen is shown as a message instead of
		// propagating.
		super.onSubmit();
		try {
			(new OperatorSmsCheckScreen(this.getParentScreen())).open(2);
		} catch (Exception e) {
			this.showMessage(e.getMessage());
			return;
		}
	}

	public final DatePickerField createDatePicker(FormatText datePickerLabel) {
		// The picker formats its text with dateFormat, the same pattern validateInput parses, so
		// the two must stay in step.
		DatePickerField datePickerField = new DatePickerField(this);
		datePickerField.setAlignment(17);
		datePickerField.setSize(textboxWidthLong, textboxHeightShort);
		datePickerField.setBackgroundColor(textboxBackground.getValue2());
		datePickerField.applyStyle(new ClickAction(textboxFontFace,
				textboxFontStyle, inputFontSize, textboxForeground));
		datePickerField.setHintText(datePickerLabel);
		datePickerField.setHintColor(textboxHintColor);
		datePickerField.setCornerRadius(radiusSize.getValue2());
		datePickerField.setDateFormat(dateFormat.getText());
		return datePickerField;
	}

	public boolean handleInquiryResponse(String response, InquiryTask task) {
		// A rejected response returns false and leaves accountItems unchanged.
		boolean valid = this.checkResponse(response, task);
		if (valid) {
			try {
				JsonObjectWrapper json = new JsonObjectWrapper(response);
				String[] mutaList = json.getStringArray("statements");
				String[] accountList = json.getStringArray("account.list");
				// A non-empty statement array wins; otherwise the items are built from the account
				// list.
				if (mutaList != null && mutaList.length > 0){
					accountItems = this.buildStatementList(mutaList);
				}else{
					accountItems = this.buildAccountList(accountList);
				}
			} catch (Exception e) {
				// JSON errors go through formatError; any other exception, including one thrown by
				// the list builders, shows its toString text, and both return false.
				if (e instanceof JSONException) {
					JSONException jsonException = (JSONException) e;
					this.showDialog(alertTitle, this.formatError(jsonException.getMessage()), okLabel);
					return false;
				}
				this.showDialog(alertTitle, FormatText.of(e.toString()), okLabel);
				return false;
			}
			// The first response builds the screen; later ones refresh the existing panels.
			if (getLeftPanel() == null) {
				this.display();
			} else {
				this.refresh();
			}
			return valid;
		}
		return valid;
	}

	/**
	 * Creates a new task, then posts only if isReadyToSend allows it; any exception from building
	 * or posting is passed to the task's fail and returns false.
	 */
	public boolean startInquiry() {
		try {
			this.inquiryTask = new InquiryTask(this, "Inquiry Account") {

				@Override
				public boolean retry(Object obj) {
					// A retry runs startInquiry again and so builds a fresh task.
					return AccountStatementScreen.this.startInquiry();
				}

				@Override
				public void onConnectionError(boolean active, Exception e) {
					if (active) {
						AccountStatementScreen.this.handleConnectionError(this, e);
					}

				}

				@Override
				public void onServerError(boolean active, Exception e) {
					if (active) {
						AccountStatementScreen.this.handleServerError(this, e);
					}

				}

				@Override
				public void onResponse(boolean active, String response) {
					super.onResponse(active, response);
					// The response is handled even when the task is inactive, unlike the error and
					// timeout callbacks.
					AccountStatementScreen.this.handleInquiryResponse(response, this);
				}

				@Override
				public void onTimeout(boolean active, Exception e) {
					if (active) {
						AccountStatementScreen.this.handleTimeout(this, e);
					}

				}
			};

			BillPaymentData paymentData = this.getPaymentData();
			boolean r = this.isReadyToSend();
			if (!r) {
				return false;
			} else {
				String postUrl = AppVersionInfo.baseUrl + "transaction";
				// Session values are stored only when the payment data carries them.
				if (paymentData.getCategory() != null) {
					AppConfig.putSessionValue("session.trx.pin", paymentData.getCategory());
				}

				if (paymentData.getProductCode() != null) {
					AppConfig.putSessionValue("session.trx.product.code", paymentData.getProductCode());
				}
				this.inquiryTask.setShowProgress(true);
				// Posts to the base URL plus transaction, with a progress indicator and the
				// current time.
				this.inquiryTask.post(postUrl, Clock.now());
				return r;
			}
		} catch (Exception e) {
			this.inquiryTask.fail(e);
			return false;
		}
	}

	// the end date lies between the chosen start date and the allowed range, at most today
	public final void onEndDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// The current time is read before set overwrites the calendar's date. The month is
		// zero-based, as Calendar expects. With a limit of 7, a start three days ago yields an
		// upper bound in the future and is cut to now, while a start twenty days ago gives the
		// start plus seven days.
		long currentTime = calendar.getTimeInMillis();
		calendar.set(year, month, dayOfMonth);
		endDatePicker.setMinDate2(calendar.getTimeInMillis());
		calendar.add(Calendar.DAY_OF_YEAR, maxRangeDays);
		long maxDate = calendar.getTimeInMillis();
		long min = maxDate;
		if (maxDate > currentTime) {
			min = currentTime;
		}
		endDatePicker.setMaxDate2(min);
	}

	public LegacyVector buildAccountList(String[] input) {
		// Each entry is a JSON text; its position, as a string, becomes the item's key.
		LegacyVector list = new LegacyVector();
		for (int i = 0; i < input.length; i++) {
			AccountItem acc = new AccountItem();
			JsonObjectWrapper wrapper = new JsonObjectWrapper(input[i]);
			acc.setKey(Integer.toString(i));
			acc.setNumber(wrapper.getString("account.no"));
			acc.setName(wrapper.getString("account.name"));
			list.addElement(acc);
		}
		return list;
	}

	public final LegacyVector buildStatementList(String[] arr) {
		// Each entry's product, account and balance fill first, second and third;
		// findFavoritePicker shows the first.
		LegacyVector list = new LegacyVector();
		String[] arr2 = arr;
		for (String data : arr2) {
			JsonObjectWrapper json = new JsonObjectWrapper(data);
			StringTriple st = new StringTriple();
			st.setFirst(json.getString("product"));
			st.setSecond(json.getString("account"));
			st.setThird(json.getString("balance"));
			list.addElement(st);
		}
		return list;
	}

	@Override
	public AccountPicker findFavoritePicker() {
		AccountPicker pc2 = new AccountPicker(this);
		pc2.setAlignment(17);
		// The list has one extra leading slot for the caption, so item i appears at i + 1.
		int count = this.accountItems.size() + 1;
		String[] data = new String[count];
		data[0] = this.accountCaption.getText();
		int selected = 0;
		for (int i = 0; i < this.accountItems.size(); i++) {
			if (accountItems.get(i) instanceof StringTriple) {
				data[i + 1] = ((StringTriple) accountItems.get(i)).getFirst();
			} else {
				data[i + 1] = ((AccountItem) accountItems.get(i)).getLabel();
			}
			// preselect the last entry that matches the default account
			if (data[i + 1].equals(AppConfig.getDefaultAccountNumber())) {
				selected = i + 1;
			}
		}
		pc2.setItems(data);
		pc2.setSelectedIndex(selected);
		pc2.setSize(pickerWidth, pickerHeight);
		// A single real item is selected and the picker disabled; for example one account gives a
		// count of 2 and index 1.
		if (count == 2) {
			pc2.setSelectedIndex(1);
			pc2.setEnabled(false);
		}
		return pc2;
	}

	@Override
	public void openConfirmation() {
		// Requires payment data to be set; the chosen screen receives this screen's settings and
		// payment data, with this screen as previous, and is opened with 2.
		super.openConfirmation();
		Object resultScreen;
		// Without a category the choice screen opens in mode 1, otherwise the forward screen in
		// mode 2. Both are then treated as BaseChoiceScreen.
		if (this.getPaymentData().getCategory() == null) {
			resultScreen = new ChoiceScreen(this);
			((ChoiceScreen)resultScreen).setMode(1);
		} else {
			resultScreen = new ForwardScreen(this);
			((ForwardScreen)resultScreen).setMode(2);
		}
		((BaseChoiceScreen)resultScreen).setTitleText(this.getTitle());
		((BaseChoiceScreen)resultScreen).setDescriptionText(this.descriptionText);
		((BaseChoiceScreen)resultScreen).setMenuId(this.getMenuId());
		((BaseChoiceScreen)resultScreen).setMenuName(this.getMenuName());
		((BaseChoiceScreen)resultScreen).setScreenId(this.getScreenId());
		((BaseChoiceScreen)resultScreen).setMenuPath(this.getMenuPath());
		((BaseChoiceScreen)resultScreen).setOrigin(this.getOrigin());
		((BaseChoiceScreen)resultScreen).setPaymentData(this.getPaymentData());
		((BaseChoiceScreen)resultScreen).setPreviousScreen(((FormScreen)this));
		((BaseChoiceScreen)resultScreen).open(2);
	}

	public void setType(int type) {
		// Forwards the type to setTransactionType.
		setTransactionType(type);
	}

	public void setMenuItems(LegacyVector items) {
		menuItems = items;
	}

	public void setResultCode(Integer code) {
		resultCode = code;
	}

}
