/*
 * A form screen where the user picks a channel, may pick a saved favourite or type a number, and
 * picks a denomination, then goes on to a confirmation screen. buildScreen lays the pickers and
 * the input out in one scrollable column. onSpinnerChanged refills the denomination and favourite
 * pickers when the channel changes, and locks the input when a favourite is chosen. isValidForm
 * checks each choice in turn and copies the chosen channel and denomination into the payment data,
 * which onEnter hands to a ConfirmationScreen4. Index 0 of each picker counts as nothing chosen.
 */
package app.core;

import java.util.Vector;

public class FavoriteSelectScreen extends AccountFormScreen {

	/**
	 * Holds the account input's value, set by isValidForm, used as the bill id and compared with
	 * the saved favourites in onEnter.
	 */
	public String favoriteName;
	/**
	 * Stays null in favourite mode or when hideFavoritePicker is set, so its uses in resetForm and
	 * onSpinnerChanged check for null first.
	 */
	public AccountPicker favoritePicker;
	/** A favourite was chosen: its number fills the input, which is then locked. */
	public boolean favoriteChosen;
	/** The channel picker shows even with one choice; the favourites' picker may be hidden. */
	public boolean forcePicker;
	public boolean hideFavoritePicker;
	public FormatText favoriteNameCaption;
	public FormatText channelRequiredMessage;
	public FormatText denomRequiredMessage;
	/**
	 * Shown as the only denomination item when a channel has no item list.
	 */
	public FormatText emptyDenomCaption = new FormatText("");

	public FavoriteSelectScreen(final FormScreen parentForm) {
		super(parentForm);

		setHeaderVisible(true);
		setFooterVisible(true);
	}

	@Override
	public Screen buildScreen() {
		Screen out = super.buildScreen();
		if (out == null) return null;

		out.setColumnCount(1);
		out.setScrollable(true);
		out.addSpace(separatorHeightTall);

		
		out.addComponent(createHeaderView());
		out.addSpace(separatorHeightMedium);

		// Picker ids are offsets from AppConfig's version values, giving the channel, favourite
		// and denomination pickers +1, +2 and +3 so each id is distinct.
		setAccountPicker(findBankPicker());
		getAccountPicker().setId(AppConfig.getVersion113() + 1);
		
		// A disabled channel picker is replaced by a plain label of its selected text, unless
		// forcePicker is set.
		if (getAccountPicker().isEnabled() || forcePicker) {
			out.addComponent(getAccountPicker());
			out.addSpace(separatorHeightMedium);
		} else {
			out.addComponent(createLabel(getAccountPicker().getSelectedText()));
			out.addSpace(separatorHeightMedium);
		}

		// The favourite picker is built only outside favourite mode and when it is not hidden.
		if (!isFavoriteMode() && !hideFavoritePicker) {
			favoritePicker = findFavoritePicker();
			favoritePicker.setId(AppConfig.getVersion113() + 2);
			out.addComponent(favoritePicker);
			out.addSpace(separatorHeightMedium);
		}

		setAccountInput(findAccountInput());
		getAccountInput().setId(AppConfig.getVersion112() + 1);
		// A hidden account input is still created and filled with the session's configured mobile
		// number, so validation still has a value to read.
		if (accountRequirement.isVisible()) {
			out.addComponent(getAccountInput());
			out.addSpace(separatorHeightMedium);
		} else {
			getAccountInput().setText(SessionManager.getConfig().getMobileNumber());
		}
		
		// applySelectedAccount runs only in favourite mode, after the input has been created and
		// possibly prefilled.
		if (isFavoriteMode()) {
			applySelectedAccount();
		}

		setProductPicker(findAccountPicker());
		getProductPicker().setId(AppConfig.getVersion113() + 3);
		out.addComponent(getProductPicker());
		out.addSpace(separatorHeightMedium);
		out.addSpace(separatorHeightMedium);

		nextButton = createViewForTrx(nextButtonCaption);
		nextButton.setId(AppConfig.getVersion111() + 1);
		out.addComponent(nextButton);

		return out;
	}

	/** The form's action as it begins (beginForm): the products and favourites are asked. */
	@Override
	public boolean allowFormAction(int nextState) {
		boolean out = super.allowFormAction(nextState);
		if (!out) return false;

		// Products are requested with the literal "2", and only after the superclass has allowed
		// the action.
		FallbackHandler task = getSettings();
		requestProducts(task, "2");

		return out;
	}

	@Override
	public boolean onProductReply(String input, InquiryTask task) {
		boolean out = super.onProductReply(input, task);
		// Only a successful product reply filters the cards by product and opens the form
		// activity; on failure nothing else happens.
		if (out) {
			filterCardsByProduct();
			openFormActivity();
		}
		return out;
	}

	@Override
	public void resetForm() {
		// Enabled pickers go back to index 0, so a disabled single-choice picker keeps its choice;
		// the input is cleared and unlocked, which undoes a favourite's lock.
		super.resetForm();
		if (getAccountPicker().isEnabled()) getAccountPicker().setSelectedIndex(0);
		if (favoritePicker != null) favoritePicker.setSelectedIndex(0);
		getAccountInput().setText("");
		getAccountInput().setFocusable(true);
		if (getProductPicker().isEnabled()) getProductPicker().setSelectedIndex(0);
	}

	@Override
	public boolean loadLabels() {
		boolean out = super.loadLabels();
		if (!out) return false;

		// Without a screen name the keys can't be formed, so these captions are not loaded.
		if (getScreenName() == null) return out;

		// Each text is looked up under a key built from the screen name, with the given string as
		// the fallback.
		favoriteNameCaption = getString("Screen." + getScreenName() + ".Screen[input].Label[favoritename].Caption", "Nama Favorite");
		nextButtonCaption = getString("Screen." + getScreenName() + ".Screen[input].Button[next].Caption", "Lanjut");
		channelRequiredMessage = getString("Screen." + getScreenName() + ".Screen[input].BillingId[mandatory].ErrorMessage", "Pilih Channel tidak boleh kosong");
		denomRequiredMessage = getString("Screen." + getScreenName() + ".Screen[input].Amount[mandatory].ErrorMessage", "Pilih Denom tidak boleh kosong");

		return out;
	}

	@Override
	public boolean isValidForm() {
		boolean out = super.isValidForm();
		// A failed base check still calls onLoadFinished before returning false.
		if (!out) {
			onLoadFinished();
			return false;
		}

		int indexChannel = getAccountPicker().getSelectedIndex();
		if (indexChannel == 0) {
			showError(channelRequiredMessage);
			return false;
		}

		// The picker index is used directly as an index into getChannels, so the picker items and
		// the channel list must stay in the same order, entry 0 included.
		ChannelGroup channel = (ChannelGroup) getChannels().elementAt(indexChannel);
		String productCode = channel.getCode();
		String productName = channel.getLabel();

		favoriteName = getAccountInput().getValue();
		// A blank input fails only when the account requirement is mandatory; favoriteName is read
		// from the input whether or not it is visible.
		if (accountRequirement.isMandatory() && favoriteName.equals("")) {
			showError(getMobileRequiredMessage());
			return false;
		}

		int indexDenom = getProductPicker().getSelectedIndex();
		if (indexDenom == 0) {
			showError(denomRequiredMessage);
			return false;
		}

		// The denomination index indexes the chosen channel's item list directly.
		BankItem denom = (BankItem) channel.getItems().elementAt(indexDenom);
		String amount = denom.getCode();
		String amountTitle = FormatText.formatRupiahString(amount);
		String denomId = denom.getId();
		String denomIdTitle = FormatText.formatRupiahString(denomId);
		String denomTitle = denom.getLabel();

		// The item's title is used as the admin fee amount, its subtitle as the fee's display
		// text, and its selected flag as whether any fee applies.
		String adminFee = denom.getTitle();
		String adminFeeTitle = denom.getSubtitle();
		boolean isAnyAdminFee = denom.isSelected();

		// Amount "10000" and fee "1500" give "11500"; a value that is not an integer throws
		// NumberFormatException.
		String totalPayment = String.valueOf(Integer.parseInt(amount) + Integer.parseInt(adminFee));
		String totalPaymentTitle = FormatText.formatRupiahString(totalPayment);

		// Payment data is created once and then reused, so each pass overwrites the values of an
		// earlier one.
		BillPaymentData o = getPaymentData();
		if (o == null) {
			o = new BillPaymentData();
			setPaymentData(o);
		}
		o.setAmount(amount);
		o.entries.put("amountTitle", amountTitle);
		o.setDenomId(denomId);
		o.entries.put("denomIdTitle", denomIdTitle);
		o.setDenomTitle(denomTitle);
		o.setProductCode(productCode);
		o.setProductName(productName);
		// The typed or favourite number becomes the bill id.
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
	public AccountPicker createFavoritePicker() {
		AccountPicker picker = new AccountPicker(this);
		picker.setGravity(17);
		picker.setSize(comboWidthLong, comboHeightShort);

		// Options come from the selected channel, with the index used unchecked.
		int channelIndex = getAccountPicker().getSelectedIndex();
		LegacyVector cards1 = ((ChannelGroup) getChannels().elementAt(channelIndex)).getOptions();

		String[] items;
		// A channel with no options gives the picker a single caption item instead.
		if (cards1 != null) {
			items = new String[cards1.size()];
			for (int i = 0; i < cards1.size(); ++i) 
				items[i] = ((BankOption) cards1.elementAt(i)).getValue();
		} else {
			items = new String[] { favoriteNameCaption.getText() };
		}

		picker.setItems(items);
		return picker;
	}

	/** Once the input holds: the confirmation with the PIN, where the top-up is sent. */
	@Override
	public void onEnter() {
		super.onEnter();

		LegacyVector favoriteList = getBankOptions();

		// sameName turns true if favoriteName equals any saved option's value, and the
		// confirmation is then made not editable.
		boolean sameName = false;
		final int count = favoriteList.size();
		for (int i = 0; i < count; ++i) {
			BankOption item = (BankOption) favoriteList.get(i);
			// favoriteName must be non-null here; isValidForm is what sets it.
			if (favoriteName.equals(item.getValue()))
				sameName = true;
		}

		// The confirmation takes this screen's config, payment data and bank options, and is
		// started with beginForm(2).
		ConfirmationScreen4 confirm = new ConfirmationScreen4(this);
		confirm.setHeaderTitle(getConfig().getTitle());
		confirm.setResponseMessage(getScreenName());
		confirm.setScreenCode(getScreenCode());
		confirm.setConfig(getConfig());
		confirm.setPaymentData(getPaymentData());
		confirm.setMode(1);
		confirm.setPaymentType(getPaymentType());
		confirm.setEditable(!sameName);

		confirm.setMenuData(getBankOptions());
		confirm.setCaller(this);
		// The denomination picker's visible text is passed as the product code.
		confirm.setProductCode(getProductPicker().getSelectedText());
		confirm.beginForm(2);

		onLoadFinished();
	}

	@Override
	public void onSpinnerChanged(AccountPicker spinner, int selectedIndex) {
		super.onSpinnerChanged(spinner, selectedIndex);

		if (spinner == getAccountPicker()) {
			// On a channel change, the denomination list is rebuilt from the new channel's items.
			ChannelGroup channel = (ChannelGroup) getChannels().elementAt(selectedIndex);

			LegacyVector denoms = channel.getItems();
			String[] denomItems;
			if (denoms != null) {
				denomItems = new String[denoms.size()];
				for (int h = 0; h < denoms.size(); ++h) 
					denomItems[h] = ((BankItem) denoms.elementAt(h)).getLabel();
			} else {
				denomItems = new String[] { emptyDenomCaption.getText() };
			}

			getProductPicker().setItems(denomItems);
			// With exactly two entries the second is selected at once, since index 0 counts as no
			// choice.
			if(denomItems.length == 2) getProductPicker().setSelectedIndex(1);

			// The favourite list is refilled the same way; if the favourite picker was never
			// built, only the denominations change.
			LegacyVector cards1 = channel.getOptions();

			String[] items;
			if (cards1 != null) {
				items = new String[cards1.size()];
				for (int i = 0; i < cards1.size(); ++i)
					items[i] = ((BankOption) cards1.elementAt(i)).getValue();
			} else {
				items = new String[] { favoriteNameCaption.getText() };
			}

			if (favoritePicker != null)
				favoritePicker.setItems(items);

		} else if (favoritePicker == spinner) {
			// Favourites come from the current channel's options and are indexed by the favourite
			// picker's position.
			Vector favorites = ((ChannelGroup) getChannels().elementAt(getAccountPicker().getSelectedIndex())).getOptions();

			// A real favourite (index above 0) copies its value into the input and locks it; index
			// 0 or a channel with no options unlocks it again.
			if(selectedIndex != 0 && favorites != null){
				
				String betaFav = ((BankOption) favorites.elementAt(selectedIndex)).getValue();
				
				getAccountInput().setText(betaFav);
				getAccountInput().setFocusable(false);
				favoriteChosen = true;
			}
			else{
				getAccountInput().setFocusable(true);
				favoriteChosen = false;
			}
		}
	}

}
