package app.core;

public class ScreenCardNameScreen extends BaseScreenEntry {

	public FormatText nameRule;
	public FormatText nameRuleError;
	
	public ScreenCardNameScreen(FormScreen parent) {
		super (parent);

		this.setBackDisabled(true);
		this.setHomeDisabled(true);
	}

	@Override
	public final Screen createScreenItems() {

		Screen s = super.createScreenItems();
		if (s == null) {
			return null;
		}

		s.setOrientation(1);

		s.setScrollable(true);
		s.addSpacing(headerSpacing);
		s.addItem(getHeaderItem());

		s.addSpacing(itemSpacing);
		setCardPicker(createCardPicker());
		getCardPicker().setTabIndex(AppConfig.getPickerOrderBase() + 1);
		s.addItem(getCardPicker());

		s.addSpacing(itemSpacing);
		setNameInput(createEditField(getNameHint()));
		getNameInput().setTabIndex(AppConfig.getInputOrderBase() + 1);
		getNameInput().setMaxLength(40);
		s.addItem(getNameInput());

		s.addSpacing(itemSpacing);
		(inputField = createInputField(getInputHint())).setTabIndex(AppConfig.getInputOrderBase() + 2);
		s.addItem(inputField);

		s.addSpacing(itemSpacing);
		s.addSpacing(itemSpacing);
		(submitButton = createButton(getSubmitLabel())).setTabIndex(AppConfig.getButtonOrderBase() + 1);
		s.addItem(submitButton);

		return s;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.inputField.setText("");
	}
	
	@Override
	public boolean loadRules() {
		boolean success = super.loadRules();
		if (!success)
			return false;
		
		this.nameRule = getLocalizedText("Screen."+ getScreenId() + ".Screen[input].Card.Name[regex].Value", "");
		this.nameRuleError = getLocalizedText(
			"Screen."+ getScreenId() + ".Screen[input].Card.Name[regex].ErrorMessage", 
			"Nama kartu tidak memenuhi kriteria");
		
		return success;
	}
	
	/**
	 * The new name must be non-empty, differ from the current one and match the configured rule.
	 */
	@Override
	public final boolean validateInput() {
		if (!super.validateInput())
			return false;
		if (!isFormReady())
			return false;
		
		String name = getNameInput().getValue();
		if (name.equals("")) {
			onLoadFinished();
			showMessage(getEmptyNameMessage());
			return false;
		}

		if (name.equals(getCardTitle())) {
			onLoadFinished();
			showMessage(getUnchangedNameMessage());
			return false;
		}
		
		if (this.nameRule != null && this.nameRule.getText() != null &&
			!"".equals(this.nameRule.getText()) &&
			name.matches(this.nameRule.getText())) {
			
			if (!checkFields(primaryField, secondaryField)) {
				onLoadFinished();
				return false;
			}
			
			this.getResultBundle().put("newName",name);
		} else {
			onLoadFinished();
			showMessageText(this.nameRuleError.getText());
			return false;
		}
		
		return true;
	}
	
	@Override
	public final boolean submit() {
		if (getLoginId().equals(AppConfig.getClientId())) {
			AppConfig.setAccessCredentials(getLoginId(), getCardTitle(), getCardSubtitle());
		}

		dismissProgress();
		ActionDialog dialog = new ActionDialog(this) {
			@Override
			public void onDismiss() {
				super.onDismiss();
				ScreenCardNameScreen.super.submit();
			}
		};
		
		dialog.show(getSuccessMessage());
		return true;
	}
	
	@Override
	public FormInput createChildScreen(String title) {
		FormInput c = super.createChildScreen(title);

		int selectedCardNo = getCardPicker().getSelectedIndex();
		AtmRecord card = (AtmRecord) getCards().elementAt(selectedCardNo);
		this.setCardSubtitle(card.getSubtitle());
		this.setCardTitle(card.getTitle());
		
		c.setText(this.getCardTitle());

		return c;
	}
	
	@Override
	public final void onItemSelected(AccountPicker p, int index) {
		super.onItemSelected(p, index);
		
		if (p == getCardPicker()) {
			AtmRecord card = (AtmRecord) getCards().elementAt(index);
			this.setCardSubtitle(card.getSubtitle());
			this.setCardTitle(card.getTitle());
			getNameInput().setText(this.getCardTitle());
		}
	}
	
}
