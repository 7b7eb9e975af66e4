/*
 * Wraps a list iterator from one of four list sources as a read-only iterator of strings. Each
 * constructor records a kind code and opens its source's list at the given position. Navigation
 * methods forward to that delegate and cast elements to String, while add, set and remove always
 * throw UnsupportedOperationException. Every branch of each switch acts alike, so the kind only
 * records which constructor was used.
 */
package app.core;

import com.google.android.gms.internal.auth.zzgu;
import com.google.android.gms.internal.firebase_auth_api.zzack;
import com.google.android.gms.internal.measurement.zzms;

import java.util.ListIterator;
import java.util.function.Consumer;

public final class MultiTypeListIterator implements ListIterator {
	/**
	 * 0, 1, 2 or 3 according to the constructor; no method behaves differently by it.
	 */
	public final int kind;
	/**
	 * Opened at the constructor's position; every read and index query goes through it.
	 */
	public ListIterator delegate;

	@Override
	public void add(Object object) {
		switch (this.kind) {
			case 0: {
				// The argument is cast first, so a non-String argument fails with
				// ClassCastException before the UnsupportedOperationException is reached.
				String e = (String) object;
				throw new UnsupportedOperationException();
			}
			case 1: {
				String e = (String) object;
				throw new UnsupportedOperationException();
			}
			case 2: {
				String e = (String) object;
				throw new UnsupportedOperationException();
			}
			default: { // 3
				String e = (String) object;
				throw new UnsupportedOperationException();
			}
		}
	}

	@Override
	public boolean hasNext() {
		switch (this.kind) {
			case 0:
				return this.delegate.hasNext();
			case 1:
				return this.delegate.hasNext();
			case 2:
				return this.delegate.hasNext();
			default: { // 3
				return this.delegate.hasNext();
			}
		}
	}

	@Override
	public boolean hasPrevious() {
		switch (this.kind) {
			case 0:
				return this.delegate.hasPrevious();
			case 1:
				return this.delegate.hasPrevious();
			case 2:
				return this.delegate.hasPrevious();
			default: { // 3
				return this.delegate.hasPrevious();
			}
		}
	}

	@Override
	public Object next() {
		switch (this.kind) {
			case 0:
				// The cast makes a non-String element fail with ClassCastException at the moment
				// it is read.
				return (String) this.delegate.next();
			case 1:
				return (String) this.delegate.next();
			case 2:
				return (String) this.delegate.next();
			default: { // 3
				return (String) this.delegate.next();
			}
		}
	}

	@Override
	public int nextIndex() {
		switch (this.kind) {
			case 0:
				// Indexes come from the delegate, so they count from the start of the source list,
				// not from the start position; opened at 2, the first nextIndex() is 2.
				return this.delegate.nextIndex();
			case 1:
				return this.delegate.nextIndex();
			case 2:
				return this.delegate.nextIndex();
			default: { // 3
				return this.delegate.nextIndex();
			}
		}
	}

	@Override
	public Object previous() {
		switch (this.kind) {
			case 0:
				return (String) this.delegate.previous();
			case 1:
				return (String) this.delegate.previous();
			case 2:
				return (String) this.delegate.previous();
			default: { // 3
				return (String) this.delegate.previous();
			}
		}
	}

	@Override
	public int previousIndex() {
		switch (this.kind) {
			case 0:
				return this.delegate.previousIndex();
			case 1:
				return this.delegate.previousIndex();
			case 2:
				return this.delegate.previousIndex();
			default: { // 3
				return this.delegate.previousIndex();
			}
		}
	}

	@Override
	public void remove() {
		// Removal is refused for every kind, so the source list cannot be changed through this
		// iterator.
		switch (this.kind) {
			case 0: {
				throw new UnsupportedOperationException();
			}
			case 1: {
				throw new UnsupportedOperationException();
			}
			case 2: {
				throw new UnsupportedOperationException();
			}
			default: { // 3
				throw new UnsupportedOperationException();
			}
		}
	}

	@Override
	public void set(Object object) {
		switch (this.kind) {
			case 0: {
				// As in add, the cast runs before the throw.
				String e = (String) object;
				throw new UnsupportedOperationException();
			}
			case 1: {
				String e = (String) object;
				throw new UnsupportedOperationException();
			}
			case 2: {
				String e = (String) object;
				throw new UnsupportedOperationException();
			}
			default: { // 3
				String e = (String) object;
				throw new UnsupportedOperationException();
			}
		}
	}

	/**
	 * Kind 1; the list comes from zzack.zza(list), and position must lie between 0 and the list
	 * size, or listIterator throws IndexOutOfBoundsException.
	 */
	public MultiTypeListIterator(zzack list, int position) {
		this.kind = 1;
		this.delegate = ((zzack.zza(list)).listIterator(position));
	}

	public MultiTypeListIterator(zzms list, int position) {
		this.kind = 2;
		this.delegate = ((zzms.zza(list)).listIterator(position));
	}

	/**
	 * Kind 0, opened on the list returned by zzgu.zza(list).
	 */
	public MultiTypeListIterator(zzgu list, int position) {
		this.kind = 0;
		this.delegate = ((zzgu.zza(list)).listIterator(position));
	}

	/**
	 * Kind 3 iterates the items list held by ListHolder directly.
	 */
	public MultiTypeListIterator(ListHolder array, int position) {
		this.kind = 3;
		this.delegate = (array.items.listIterator(position));
	}

	/**
	 * Uses the default of ListIterator, which calls next() until hasNext() is false. The element type
	 * therefore follows the String casts above.
	 */
	@Override
	public void forEachRemaining(Consumer action) {
		// Iteration continues from the current position, so elements already passed are not given
		// to the action again.
		switch (this.kind) {
			case 0:
				ListIterator.super.forEachRemaining(action);
				return;
			case 1:
				ListIterator.super.forEachRemaining(action);
				return;
			case 2:
				ListIterator.super.forEachRemaining(action);
				return;
			default: { // 3
				ListIterator.super.forEachRemaining(action);
				return;
			}
		}
	}
}
