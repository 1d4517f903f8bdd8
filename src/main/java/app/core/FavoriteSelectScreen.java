package app.core;

import java.util.Vector;

public class FavoriteSelectScreen extends AccountFormScreen {

	public String favoriteName;

	public FavoriteSelectScreen(final FormScreen parentForm) {
		super(parentForm);

		setNeedsInquiry(true);
		setNeedsConfirmation(true);
	}

	@Override
	public Screen createLayout() {
		Screen out = super.createLayout();
		if (out == null) return null;

		out.setLayout(1);
		out.setScrollable(true);
		out.addSpace(topSpace);

		
		out.addItem(createHeaderItem());
		out.addSpace(itemSpace);

		setAccountPicker(findBankPicker());
		getAccountPicker().setItemId(AppConfig.getVersion113() + 1);
		
		if (getAccountPicker().hasChoices() || forcePicker) {
			out.addItem(getAccountPicker());
			out.addSpace(itemSpace);
		} else {
			out.addItem(createValueLabel(getAccountPicker().getSelectedItem()));
			out.addSpace(itemSpace);
		}

		if (!hasPresetFavorite() && !hideFavoritePicker) {
			favoritePicker = createFavoritePicker(false);
			favoritePicker.setItemId(AppConfig.getVersion113() + 2);
			out.addItem(favoritePicker);
			out.addSpace(itemSpace);
		}

		setAccountInput(findAccountInput());
		getAccountInput().setItemId(AppConfig.getVersion112() + 1);
		if (accountRequirement.isVisible()) {
			out.addItem(getAccountInput());
			out.addSpace(itemSpace);
		} else {
			getAccountInput().setText(SessionManager.getConfig().getAccountNumber());
		}
		
		if (hasPresetFavorite()) {
			applySelectedAccount();
		}

		setProductPicker(findAccountPicker());
		getProductPicker().setItemId(AppConfig.getVersion113() + 3);
		out.addItem(getProductPicker());
		out.addSpace(itemSpace);
		out.addSpace(itemSpace);

		nextButton = createButton(nextButtonCaption);
		nextButton.setItemId(AppConfig.getVersion111() + 1);
		out.addItem(nextButton);

		return out;
	}

	@Override
	public boolean startStateTask(int nextState) {
		boolean out = super.startStateTask(nextState);
		if (!out) return false;

		FallbackHandler task = (FallbackHandler) getTask();
		sendTaskRequest(task, "2");

		return out;
	}

	@Override
	public boolean onInquiryResult(String input, InquiryTask task) {
		boolean out = super.onInquiryResult(input, task);
		if (out) {
			filterCardsByProduct();
			openFormActivity();
		}
		return out;
	}

	@Override
	public void onLoadFinishedUi() {
		super.onLoadFinishedUi();
		if (getAccountPicker().hasChoices()) getAccountPicker().setSelectedIndex(0);
		if (favoritePicker != null) favoritePicker.setSelectedIndex(0);
		getAccountInput().setText("");
		getAccountInput().setEditable(true);
		if (getProductPicker().hasChoices()) getProductPicker().setSelectedIndex(0);
	}

	@Override
	public boolean loadTexts() {
		boolean out = super.loadTexts();
		if (!out) return false;

		if (getScreenName() == null) return out;

		favoriteNameCaption = lookupText("Screen." + getScreenName() + ".Screen[input].Label[favoritename].Caption", "Nama Favorite");
		nextButtonCaption = lookupText("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");

		return out;
	}

	@Override
	public boolean isValidForm() {
		boolean out = super.isValidForm();
		if (!out) {
			closeScreen();
			return false;
		}

		int indexChannel = getAccountPicker().getSelectedIndex();
		if (indexChannel == 0) {
			showMessage(channelRequiredMessage);
			return false;
		}

		ChannelGroup channel = (ChannelGroup) getChannels().elementAt(indexChannel);
		String productCode = channel.getProductCode();
		String productName = channel.getProductName();

		favoriteName = getAccountInput().getText();
		if (accountRequirement.isRequired() && favoriteName.equals("")) {
			showMessage(getMobileRequiredMessage());
			return false;
		}

		int indexDenom = getProductPicker().getSelectedIndex();
		if (indexDenom == 0) {
			showMessage(denomRequiredMessage);
			return false;
		}

		BankItem denom = (BankItem) channel.getDenoms().elementAt(indexDenom);
		String amount = denom.getCode();
		String amountTitle = FormatText.formatRupiahString(amount);
		String denomId = denom.getId();
		String denomIdTitle = FormatText.formatRupiahString(denomId);
		String denomTitle = denom.getLabel();

		String adminFee = denom.getTitle();
		String adminFeeTitle = denom.getSubtitle();
		boolean isAnyAdminFee = denom.isSelected();

		String totalPayment = String.valueOf(Integer.parseInt(amount) + Integer.parseInt(adminFee));
		String totalPaymentTitle = FormatText.formatRupiahString(totalPayment);

		BillPaymentData o = getPaymentData();
		if (o == null) {
			o = new BillPaymentData();
			setPaymentData(o);
		}
		o.setAmount(amount);
		o.values.put("amountTitle", amountTitle);
		o.setDenomId(denomId);
		o.values.put("denomIdTitle", denomIdTitle);
		o.setDenomTitle(denomTitle);
		o.setProductCode(productCode);
		o.setProductName(productName);
		o.setBillId(favoriteName);

		o.setAdminFee(adminFee);
		o.setAdminFeeTitle(adminFeeTitle);
		o.setTotalPayment(totalPayment);
		o.setTotalPaymentTitle(totalPaymentTitle);
		o.setAnyAdminFee(isAnyAdminFee);

		return out;
	}

	public String getFavoriteName() { return favoriteName; }

	@Override
	public AccountPicker buildFavoritePicker(boolean needEntriesDescription) {
		AccountPicker picker = new AccountPicker(this);
		picker.setLayout(17);
		picker.setPadding(pickerPaddingX, pickerPaddingY);

		int channelIndex = getAccountPicker().getSelectedIndex();
		LegacyVector cards1 = ((ChannelGroup) getChannels().elementAt(channelIndex)).getFavorites();

		String[] items;
		if (cards1 != null) {
			items = new String[cards1.size()];
			for (int i = 0; i < cards1.size(); ++i) 
				items[i] = ((BankOption) cards1.elementAt(i)).getLabel();
		} else {
			items = new String[] { favoriteNameCaption.getText() };
		}

		picker.setItems(items);
		return picker;
	}

	@Override
	public void onCreateForm() {
		super.onCreateForm();

		LegacyVector favoriteList = getSavedFavorites();

		boolean sameName = false;
		final int count = favoriteList.size();
		for (int i = 0; i < count; ++i) {
			BankOption item = (BankOption) favoriteList.get(i);
			if (favoriteName.equals(item.getValue()))
				sameName = true;
		}

		ConfirmationScreen4 confirm = new ConfirmationScreen4(this);
		confirm.setScreenTitle(getScreenTitle());
		confirm.setScreenName(getScreenName());
		confirm.setScreenCode(getScreenCode());
		confirm.setTask(getTask());
		confirm.setPaymentData(getPaymentData());
		confirm.setMode(1);
		confirm.setTaskId(getTask().getId());
		confirm.setSaveAllowed(!sameName);

		confirm.setSavedFavorites(getSavedFavorites());
		confirm.setPreviousScreen(this);
		confirm.setProductCode(getProductPicker().getSelectedItem().toString());
		confirm.showScreen(2);

		closeScreen();
	}

	@Override
	public void onSpinnerChanged(AccountPicker spinner, int selectedIndex) {
		super.onSpinnerChanged(spinner, selectedIndex);

		if (spinner == getAccountPicker()) {
			ChannelGroup channel = (ChannelGroup) getChannels().elementAt(selectedIndex);

			LegacyVector denoms = channel.getDenoms();
			String[] denomItems;
			if (denoms != null) {
				denomItems = new String[denoms.size()];
				for (int h = 0; h < denoms.size(); ++h) 
					denomItems[h] = ((BankItem) denoms.elementAt(h)).getLabel();
			} else {
				denomItems = new String[] { emptyDenomCaption.getText() };
			}

			getProductPicker().setItems(denomItems);
			if(denomItems.length == 2) getProductPicker().setSelectedIndex(1);

			LegacyVector cards1 = channel.getFavorites();

			String[] items;
			if (cards1 != null) {
				items = new String[cards1.size()];
				for (int i = 0; i < cards1.size(); ++i)
					items[i] = ((BankOption) cards1.elementAt(i)).getLabel();
			} else {
				items = new String[] { favoriteNameCaption.getText() };
			}

			favoritePicker.setItems(items);

		} else if (favoritePicker == spinner) {
			Vector favorites = ((ChannelGroup) getChannels().elementAt(getAccountPicker().getSelectedIndex())).getFavorites();

			if(selectedIndex != 0 && favorites != null){
				
				String betaFav = ((BankOption) favorites.elementAt(selectedIndex)).getValue();
				
				getAccountInput().setText(betaFav);
				getAccountInput().setEditable(false);
				favoriteChosen = true;
			}
			else{
				getAccountInput().setEditable(true);
				favoriteChosen = false;
			}
		}
	}

}
