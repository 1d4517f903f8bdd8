/*
 * Sparse row of coefficients keyed by variable id, stored in three parallel arrays that form a
 * singly linked list. next[] chains slots from head in ascending id order, a freed slot holds id
 * -1, and currentSize counts linked entries. Each insertion raises the variable's usageCount and
 * calls addTo on linearRow; each removal lowers it and calls removeFrom only when asked. Slots are
 * handed out by advancing tail until the arrays are full (isLast), then by reusing freed slots,
 * and finally by doubling all three arrays. pivot combines getVariableValue, removeVariable and
 * addVariable to substitute another row.
 */
package app.core;

import java.util.Arrays;

public class LinkedRowVariables implements LinearRow.RowVariables {
	/**
	 * This variable defines the maximum error allowed when adding multiple similar
	 * variables in a row.
	 */
	public static float EPSILON = 0.001f;
	public int currentSize = 0;
	/**
	 * Current array capacity; it starts at 8 and doubles on each growth.
	 */
	public int ROW_SIZE = 8;
	/**
	 * Cleared when that variable is removed; nothing else in this class sets it.
	 */
	public RowVariable candidate = null;
	public int variablesId[] = new int[ROW_SIZE];
	public int next[] = new int[ROW_SIZE];
	public float variableValues[] = new float[ROW_SIZE];
	/**
	 * head is -1 when the row is empty. tail is the highest slot handed out in sequence, and it is
	 * pinned to the last index once isLast is set.
	 */
	public int head = -1;
	public int tail = -1;
	public boolean isLast = false;
	public final LinearRow linearRow;
	public final VariablePool variablePool;

	public LinkedRowVariables(LinearRow LinearRow, VariablePool pool) {
		linearRow = LinearRow;
		variablePool = pool;
	}

	@Override
	public float valueAt(int index) {
		// The walk follows list order, so index is a position in ascending id order, not a slot
		// number; out-of-range positions return 0. The counter caps every walk at currentSize
		// steps.
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			if (counter == index) {
				return variableValues[i];
			}
		}
		return 0;
	}

	@Override
	public final float getVariableValue(RowVariable variable) {
		float value = 0;
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			if (variablesId[i] == variable.id) {
				return variableValues[i];
			}
		}
		return value;
	}

	@Override
	public final float removeVariable(RowVariable variable, boolean removeFromDefinition) {
		// The removed slot's id becomes -1 so it can be reused; when the arrays are full, tail
		// moves onto it so the next insertion takes it. usageCount drops even when
		// removeFromDefinition is false. Returns the removed coefficient, or 0 if the variable is
		// absent.
		if (candidate == variable) {
			candidate = null;
		}
		if (head == -1) {
			return (float) 0;
		}
		for (int i = head, current = -1, counter = 0; i != -1 && counter < currentSize; current = i, i = next[i], counter++) {
			if (variablesId[i] == variable.id) {
				if (i == head) {
					head = next[i];
				} else {
					next[current] = next[i];
				}
				if (removeFromDefinition) {
					variable.removeFrom(linearRow);
				}
				variable.usageCount--;
				currentSize--;
				variablesId[i] = -1;
				if (isLast) {
					tail = i;
				}
				return variableValues[i];
			}
		}
		return (float) 0;
	}

	@Override
	public final void clear() {
		// Detaches each linked variable from linearRow but leaves the array contents and usage
		// counts untouched. Resetting head, tail and isLast makes the next insertion start at slot
		// 0.
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			RowVariable variable = variablePool.variables[variablesId[i]];
			if (variable != null) variable.removeFrom(linearRow);
		}
		head = -1;
		tail = -1;
		isLast = false;
		currentSize = 0;
	}

	@Override
	public float pivot(LinearRow pivotRow, boolean removeFromDefinition) {
		// With the pivot variable's coefficient c in this row, each pivot-row entry v is added as
		// v*c. For example, c = 2 and a pivot entry y:3 adds 6 to y, merging with any existing y
		// entry.
		float pivotValue = getVariableValue(pivotRow.variable);
		removeVariable(pivotRow.variable, removeFromDefinition);
		LinearRow.RowVariables pivotRowVariables = pivotRow.variables;
		int pivotCurrentSize = pivotRowVariables.getSize();
		for (int i = 0; i < pivotCurrentSize; i++) {
			RowVariable variable = pivotRowVariables.variableAt(i);
			addVariable(variable, pivotRowVariables.getVariableValue(variable) * pivotValue,
					removeFromDefinition);
		}
		return pivotValue;
	}

	@Override
	public void addVariable(RowVariable variable,
			float value,
			boolean removeFromDefinition) {
		// Values within EPSILON of zero are ignored; with EPSILON 0.001, adding 0.0005 changes
		// nothing.
		if (value > -EPSILON && value < EPSILON) {
			return;
		}

		if (head == -1) {
			head = 0;
			variableValues[head] = value;
			variablesId[head] = variable.id;
			next[head] = -1;
			variable.usageCount++;
			variable.addTo(linearRow);
			currentSize++;
			if (!isLast) {
				tail++;
				if (tail >= variablesId.length) {
					isLast = true;
					tail = variablesId.length - 1;
				}
			}
			return;
		}

		// entries are kept ordered by variable id
		int current = -1;
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			if (variablesId[i] == variable.id) {
				// A sum that lands within EPSILON of zero cancels the entry: 0.5 plus -0.5005
				// gives -0.0005, which snaps to 0 and unlinks the slot.
				float amount = (float) (variableValues[i] + value);

				if (amount > -EPSILON && amount < EPSILON) {
					amount = 0;
				}
				variableValues[i] = (float) amount;

				if (amount == 0) {
					if (i == head) {
						head = next[i];
					} else {
						next[current] = next[i];
					}
					if (removeFromDefinition) {
						variable.removeFrom(linearRow);
					}
					if (isLast) {
						tail = i;
					}
					variable.usageCount--;
					currentSize--;
				}

				return;
			}
			// current ends as the last entry with a smaller id, so the new entry links in right
			// after it, or at head when no id is smaller.
			if (variablesId[i] < variable.id) {
				current = i;
			}
		}

		// pick a free slot for the new entry, growing the arrays if none is left
		int target = tail + 1;
		// When the arrays are full, tail itself is reused if it was freed. Otherwise target is
		// pushed past the end so the scan or growth below runs.
		if (isLast) {
			if (variablesId[tail] != -1) {
				target = variablesId.length;
			} else {
				target = tail;
			}
		}
		// The scan for a -1 slot runs only when at least one slot is free.
		if (target >= variablesId.length && currentSize < variablesId.length) {
			for (int i = 0; i < variablesId.length; i++) {
				if (variablesId[i] == -1) {
					target = i;
					break;
				}
			}
		}
		// Example: with all 8 slots used, target is 8, capacity doubles to 16, tail becomes 7 and
		// the entry goes into slot 8.
		if (target >= variablesId.length) {
			target = variablesId.length;
			ROW_SIZE *= 2;
			isLast = false;
			tail = target - 1;
			variableValues = Arrays.copyOf(variableValues, ROW_SIZE);
			variablesId = Arrays.copyOf(variablesId, ROW_SIZE);
			next = Arrays.copyOf(next, ROW_SIZE);
		}

		variablesId[target] = variable.id;
		variableValues[target] = value;
		if (current != -1) {
			next[target] = next[current];
			next[current] = target;
		} else {
			next[target] = head;
			head = target;
		}
		variable.usageCount++;
		variable.addTo(linearRow);
		currentSize++;
		if (!isLast) {
			tail++;
		}
		if (tail >= variablesId.length) {
			isLast = true;
			tail = variablesId.length - 1;
		}
	}

	@Override
	public int getSize() {
		return currentSize;
	}

	@Override
	public final void putVariable(RowVariable variable, float value) {
		// An exact zero removes the entry and detaches it from the row definition; unlike
		// addVariable, no EPSILON tolerance applies.
		if (value == 0) {
			removeVariable(variable, true);
			return;
		}
		if (head == -1) {
			head = 0;
			variableValues[head] = value;
			variablesId[head] = variable.id;
			next[head] = -1;
			variable.usageCount++;
			variable.addTo(linearRow);
			currentSize++;
			if (!isLast) {
				tail++;
				if (tail >= variablesId.length) {
					isLast = true;
					tail = variablesId.length - 1;
				}
			}
			return;
		}

		// entries are kept ordered by variable id
		int current = -1;
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			// An existing entry is overwritten, not summed, and its usage count and row link stay
			// unchanged.
			if (variablesId[i] == variable.id) {
				variableValues[i] = value;
				return;
			}
			if (variablesId[i] < variable.id) {
				current = i;
			}
		}

		// pick a free slot for the new entry, growing the arrays if none is left
		int target = tail + 1;
		if (isLast) {
			if (variablesId[tail] != -1) {
				target = variablesId.length;
			} else {
				target = tail;
			}
		}
		if (target >= variablesId.length && currentSize < variablesId.length) {
			for (int i = 0; i < variablesId.length; i++) {
				if (variablesId[i] == -1) {
					target = i;
					break;
				}
			}
		}
		if (target >= variablesId.length) {
			target = variablesId.length;
			ROW_SIZE *= 2;
			isLast = false;
			tail = target - 1;
			variableValues = Arrays.copyOf(variableValues, ROW_SIZE);
			variablesId = Arrays.copyOf(variablesId, ROW_SIZE);
			next = Arrays.copyOf(next, ROW_SIZE);
		}

		variablesId[target] = variable.id;
		variableValues[target] = value;
		if (current != -1) {
			next[target] = next[current];
			next[current] = target;
		} else {
			next[target] = head;
			head = target;
		}
		variable.usageCount++;
		variable.addTo(linearRow);
		currentSize++;
		if (!isLast) {
			tail++;
		}
		// Unlike addVariable, isLast is also set here when the entry count reaches capacity.
		if (currentSize >= variablesId.length) {
			isLast = true;
		}
		if (tail >= variablesId.length) {
			isLast = true;
			tail = variablesId.length - 1;
		}
	}

	@Override
	public RowVariable variableAt(int index) {
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			if (counter == index) {
				// The id is resolved through variablePool, so the pool must hold every id stored
				// here; null means the position is out of range.
				return variablePool.variables[variablesId[i]];
			}
		}
		return null;
	}

	@Override
	public void divideAll(float scalar) {
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			// Java float division by zero yields infinity or NaN rather than throwing.
			variableValues[i] /= scalar;
		}
	}

	@Override
	public boolean containsVariable(RowVariable variable) {
		if (head == -1) {
			return false;
		}
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			if (variablesId[i] == variable.id) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void negateAll() {
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			variableValues[i] = -1 * variableValues[i];
		}
	}

	@Override
	public String toString() {
		String result = "";
		// Prints each entry as " -> value : variable" in list order; an empty row gives an empty
		// string.
		for (int i = head, counter = 0; i != -1 && counter < currentSize; i = next[i], counter++) {
			result += " -> ";
			result += variableValues[i] + " : ";
			result += variablePool.variables[variablesId[i]];
		}
		return result;
	}
}
