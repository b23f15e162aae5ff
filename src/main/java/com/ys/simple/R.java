package com.ys.simple;

public final class R {

	private R() {
		// 空构造函数
	}

	/** 样式定义 **/
	public static final class style {
		public static final int ys_dialog = 0x7f0b016f;

		private style() {

		}
	}

	/**
	 * Layout 布局
	 */
	public static final class layout {

		private layout() {
			// 空构造函数
		}
		public static final int ys_loading_dialog = 0x7f09002f;
		public static final int ys_login = 0x7f090030;
		public static final int ys_pay = 0x7f090031;

		public static final int ys_privacy_message = 0x7f090032;

	}

	/**
	 * ID 控件id
	 */
	public static final class id {

		private id() {
			// 空构造函数
		}
		public static final int lac_ly_loading = 0x7f07003b;

		public static final int ys_btn_login = 0x7f07007e;
		public static final int ys_btn_pay = 0x7f07007f;
		public static final int ys_edt_password = 0x7f070080;
		public static final int ys_edt_username = 0x7f070081;

		public static final int ys_privacy_message_button_accept = 0x7f070082;
		public static final int ys_privacy_message_button_layout = 0x7f070083;
		public static final int ys_privacy_message_button_refuse = 0x7f070084;
		public static final int ys_privacy_message_content = 0x7f070085;
		public static final int ys_privacy_message_layout = 0x7f070086;
		public static final int ys_privacy_message_title = 0x7f070087;

		public static final int ys_rb_wx = 0x7f070088;
		public static final int ys_rb_zfb = 0x7f070089;
		public static final int ys_tv_good_id = 0x7f07008a;
		public static final int ys_tv_good_money = 0x7f07008b;
		public static final int ys_tv_good_name = 0x7f07008c;
		public static final int ys_tv_loading_dialog = 0x7f07008d;

	}

	/** Drawables. **/
	public static final class drawable {
		public static final int ys_bg_white_long = 0x7f060063;
		public static final int ys_loading = 0x7f060064;
		public static final int ys_loading_img = 0x7f060065;
		public static final int ys_loading_rote = 0x7f060066;


		private drawable() {
			// 空构造函数
		}

	}

}
