/*
 * Form screen for renaming a card. buildScreen lays out card info, a card picker, a name input
 * prefilled with the selected card's title, a PIN input and a submit button. loadLabels reads an
 * optional regex rule and its error text. validateAndSubmit checks the name and PIN and stores the
 * name as "newName", and submit shows a success dialog whose dismissal continues the parent
 * submission. Picking another card refreshes the stored title, subtitle and name field.
 */
package app.core;

public class ScreenCardNameScreen extends BaseScreenEntry {

	public FormatText nameRule;
	public FormatText nameRuleError;
	
	public ScreenCardNameScreen(FormScreen parent) {
		super (parent);

		this.setBackEnabled(false);
		this.setShowHome(false);
	}

	@Override
	public final Screen buildScreen() {

		// A null screen from the parent is passed on without adding components.
		Screen s = super.buildScreen();
		if (s == null) {
			return null;
		}

		s.setColumnCount(1);

		s.setScrollable(true);
		s.addSpace(headerSpacing);
		s.addComponent(createCardInfo());

		s.addSpace(itemSpacing);
		setCardPicker(createCardPicker());
		getCardPicker().setComponentId(AppConfig.getVersion113() + 1);
		s.addComponent(getCardPicker());

		s.addSpace(itemSpacing);
		// The card picker must already be set, because createChildScreen reads its selected index
		// to prefill the name.
		setNameInput(createChildScreen(getNameHint()));
		getNameInput().setComponentId(AppConfig.getVersion112() + 1);
		getNameInput().setMaxLength(40);
		s.addComponent(getNameInput());

		s.addSpace(itemSpacing);
		(pinInput = createPinInput(getInputHint())).setComponentId(AppConfig.getVersion112() + 2);
		s.addComponent(pinInput);

		s.addSpace(itemSpacing);
		s.addSpace(itemSpacing);
		(submitButton = createButton(getSubmitLabel())).setComponentId(AppConfig.getVersion111() + 1);
		s.addComponent(submitButton);

		return s;
	}
	
	@Override
	public void clearPinInput() {
		super.clearPinInput();
		this.pinInput.setValue("");
	}
	
	@Override
	public boolean loadLabels() {
		boolean success = super.loadLabels();
		if (!success)
			return false;
		
		// The default here is empty text, which validateAndSubmit treats as no rule.
		this.nameRule = getLabel("Screen."+ getScreenName() + ".Screen[input].Card.Name[regex].Value", "");
		this.nameRuleError = getLabel(
			"Screen."+ getScreenName() + ".Screen[input].Card.Name[regex].ErrorMessage", 
			"Nama kartu tidak memenuhi kriteria");
		
		return success;
	}
	
	/**
	 * The new name must be non-empty, differ from the current one and match the configured rule,
	 * where one is set.
	 */
	@Override
	public final boolean validateAndSubmit() {
		if (!super.validateAndSubmit())
			return false;
		if (!ensureReady())
			return false;
		
		String name = getNameInput().getValue();
		// Each failure path calls onLoadFinished before showing an error and returning false.
		if (name.equals("")) {
			onLoadFinished();
			showError(getEmptyNameMessage());
			return false;
		}

		// The input starts as the card title, so submitting it untouched fails here.
		if (name.equals(getCardTitle())) {
			onLoadFinished();
			showError(getUnchangedNameMessage());
			return false;
		}
		
		// With no rule (null label, null text or empty text), or with a match, the PIN is checked
		// next. String.matches needs the whole name to match, e.g. rule [A-Z]+ rejects "Abc".
		if (this.nameRule == null || this.nameRule.getText() == null ||
			"".equals(this.nameRule.getText()) ||
			name.matches(this.nameRule.getText())) {
			
			if (!validatePin(pinEmptyError, pinFormatError)) {
				onLoadFinished();
				return false;
			}
			
			// Only a name and PIN that both pass reach the result bundle.
			this.getResultBundle().put("newName",name);
		} else {
			onLoadFinished();
			showError(this.nameRuleError.getText());
			return false;
		}
		
		return true;
	}
	
	@Override
	public final boolean submit() {
		if (getLoginId().equals(AppConfig.instance.getClientId())) {
			AppConfig.setAccessCredentials(getLoginId(), getCardTitle(), getCardSubtitle());
		}

		dismissProgress();
		// The parent submit runs only when the success dialog is dismissed, so this method returns
		// true before that submission happens.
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
	public FormInput createChildScreen(FormatText title) {
		FormInput c = super.createChildScreen(title);

		// Prefill follows the picker's current selection and also updates the stored card title
		// and subtitle.
		int selectedCardNo = getCardPicker().getSelectedIndex();
		AtmRecord card = (AtmRecord) getCards().elementAt(selectedCardNo);
		this.setCardSubtitle(card.getSubtitle());
		this.setCardTitle(card.getTitle());
		
		c.setText(this.getCardTitle());

		return c;
	}
	
	@Override
	public final void onSpinnerChanged(AccountPicker p, int index) {
		super.onSpinnerChanged(p, index);
		
		// Only changes from the card picker refill the name input, replacing any text typed
		// before.
		if (p == getCardPicker()) {
			AtmRecord card = (AtmRecord) getCards().elementAt(index);
			this.setCardSubtitle(card.getSubtitle());
			this.setCardTitle(card.getTitle());
			getNameInput().setText(this.getCardTitle());
		}
	}
	
}
