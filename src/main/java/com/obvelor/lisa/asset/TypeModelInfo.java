package com.obvelor.lisa.asset;

import com.obvelor.lisa.test.LisaException;
import com.obvelor.util.StrUtil;
import com.obvelor.util.XMLUtils;

import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The parent of all descriptors that allow consumers to describe the type information associated
 * with a message or parameter. The value can be a class name or an integer hash identifying the
 * model, depending on the implementing asset.
 * 
 * @param <E>
 *            a refinement of {@link TypeModelClassEntry}, specific to the implementing type.
 */
public abstract class TypeModelInfo<E extends TypeModelClassEntry< ? >> {
	private static final String ATTR_TYPE = "type"; //$NON-NLS-1$
	private static final String ATTR_HASHCODE = "hashcode"; //$NON-NLS-1$

	private int hashcode;

	private String type; // the class name - could be null

	private E entry; // not persisted

	protected TypeModelInfo() {
	}

	protected TypeModelInfo(String type) {
		this.type = type;
	}

	/**
	 * The entry reference is shared with the source, not duplicated.
	 */
	protected TypeModelInfo(TypeModelInfo<E> clone) {
		this.type = clone.getType();
		this.hashcode = clone.getHashcode();
		this.entry = clone.getEntry();
	}

	public int getHashcode() {
		return hashcode;
	}

	public void setHashcode(int hashcode) {
		this.hashcode = hashcode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public E getEntry() {
		return entry;
	}

	public void setEntry(E entry) {
		this.entry = entry;
	}

	protected abstract String getTag();

	protected abstract void readInnerFromXml(Element parent) throws LisaException;

	protected abstract void writeInnerToXml(PrintWriter out);

	boolean readFromXml(Element parent) throws LisaException {
		Element child = XMLUtils.findChildElement(parent, getTag());
		if (child == null) {
			return false;
		}
		String type = child.getAttribute(ATTR_TYPE);
		// Absent or empty attributes leave the current values as they are, so reading never clears
		// a type or hashcode.
		if (!StrUtil.isEmpty(type)) {
			this.type = type;
		}
		String strHashcode = child.getAttribute(ATTR_HASHCODE);
		if (!StrUtil.isEmpty(strHashcode)) {
			// Non-numeric text throws NumberFormatException, not LisaException.
			this.hashcode = Integer.parseInt(strHashcode);
		}
		readInnerFromXml(child);
		return true;
	}

	void writeToXml(PrintWriter out) {
		// Insertion order keeps type ahead of hashcode in the written tag.
		Map<String, String> attrs = new LinkedHashMap<>(2);
		if (this.type != null) {
			attrs.put(ATTR_TYPE, this.type);
		}
		// A hashcode of 0 means none, so it is not written. A real value of 0 does not survive a
		// round trip.
		if (this.hashcode != 0) {
			attrs.put(ATTR_HASHCODE, Integer.toString(this.hashcode));
		}
		XMLUtils.streamOpenTag(out, getTag(), attrs);
		writeInnerToXml(out);
		XMLUtils.streamCloseTag(out, getTag());
	}

	/**
	 * Gets whether the given object matches this object. If this object has a hash code, the hash code
	 * is tested first. Otherwise, a matching type is enough. This is different from
	 * {@link #equals(Object)}.
	 */
	public boolean matches(Object obj) {
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		TypeModelInfo< ? > it = (TypeModelInfo< ? >)obj;

		// A hashcode of 0 never matches by hash. Differing hashcodes still match when the types
		// are equal.
		if (hashcode != 0 && hashcode == it.hashcode) {
			return true;
		}

		if (type != null && type.equals(it.type)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		TypeModelInfo< ? > that = (TypeModelInfo< ? >)o;

		if (hashcode != that.hashcode) {
			return false;
		}

		if (type != null ? !type.equals(that.type) : that.type != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// This uses the same two fields as equals; entry does not take part in either.
		int result = hashcode;
		result = 31 * result + (type != null ? type.hashCode() : 0);
		return result;
	}

}
