/*
 * Groups twelve notice classes that have no fields. A receiver can tell them apart only by their
 * class.
 */
package com.dallevex.meaningjokes.event;

public class Notices {

	public static class ShowNotice {

	}

	public static class HideNotice {

	}

	public static class OpenNotice {

	}

	public static class CloseNotice {

	}

	public static class StartNotice {

	}

	public static class StopNotice {

	}

	public static class SignNotice {

	}

	public static class NickNotice {

	}

	public static class AvatarNotice {

	}

	public static class BirthNotice {

	}

	public static class GenderNotice {

	}

	public static class AreaNotice {

	}
}
