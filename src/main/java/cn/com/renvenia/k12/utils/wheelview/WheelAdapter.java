package cn.com.renvenia.k12.utils.wheelview;

/**
 * Supplies wheel items by index; getItem returns null for an out-of-range index.
 */
public interface WheelAdapter {

	/**
	 * 获取内容
	 * @param index
	 * 		索引
	 * @return
	 * 		内容,索引越界返回null
	 */
	public String getItem(int index);

	/**
	 * 获取条目总数
	 * @return 可显示条目的总数
	 */
	public int getItemsCount();

	/**
	 * 可配置的条目文字内容的最大长度，用以定义控件宽度
	 * @return 能够返回的控件宽度
	 */
	public int getMaximumLength();
}
