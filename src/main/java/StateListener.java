public interface StateListener {
	void setValue(int index, int value);

	void setColorRgb(int index, byte red, byte green, byte blue);

	void clearAll();

	void removeIndex(int index);

	void selectIndex(int index);

	void commit();

	void setLongValue(int index, long value);

	void refresh();
}
