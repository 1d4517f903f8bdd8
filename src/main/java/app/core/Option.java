/*
 * Option with an id passed to BaseOption, a label and a number. numberSet tells which constructor
 * ran, because number is 0 when none was given.
 */
package app.core;

public final class Option extends BaseOption{
	public final String label;
	public final boolean numberSet;
	public final int number;

	public Option(int id, String label){
		super(id);
		this.label=label;
		this.number=0;
		this.numberSet=false;
	}
	
	public Option(int id, String label, int number){
		super(id);
		this.numberSet=true;
		this.number=number;
		this.label=label;
	}
	
	public String getLabel() {
		return label;
	}

	public int getNumber() {
		return number;
	}

	public boolean getNumberSet() {
		return numberSet;
	}
}
