/*
 * Stand-in for the native game libxmxx: implements the native methods that the Java side calls
 * (MarketInterface's callbacks and MyWebViewAPI's reports) by reporting each call, with its
 * arguments as strings, to standin.StandIn.game; the three getters answer what StandIn holds.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *name, int argc, jstring *args)
{
	jclass standIn = (*env)->FindClass(env, "standin/StandIn");
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jobjectArray array = (*env)->NewObjectArray(env, argc, string, NULL);
	for (int i = 0; i < argc; i++)
		(*env)->SetObjectArrayElement(env, array, i, args[i]);
	jmethodID game = (*env)->GetStaticMethodID(env, standIn, "game", "(Ljava/lang/String;[Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, standIn, game, (*env)->NewStringUTF(env, name), array);
}

static jstring number(JNIEnv *env, jint value)
{
	char text[16];
	snprintf(text, sizeof text, "%d", (int) value);
	return (*env)->NewStringUTF(env, text);
}

#define NO_ARGS(cls, name) \
	JNIEXPORT void JNICALL Java_com_lanvobex_xmxx_##cls##_##name(JNIEnv *env, jclass c) \
	{ report(env, #name, 0, NULL); }

NO_ARGS(MarketInterface, outGame)
NO_ARGS(MarketInterface, LogOutCallBack)
NO_ARGS(MarketInterface, RechargeCancelBack)
NO_ARGS(MarketInterface, ExitGameBox)
NO_ARGS(MarketInterface, ShareMessageOKBack)
NO_ARGS(MarketInterface, ShareMessageCancelBack)
NO_ARGS(MarketInterface, colseAnnouncementView)

JNIEXPORT void JNICALL Java_com_lanvobex_xmxx_MarketInterface_onSwitchAccount(JNIEnv *env, jclass c, jstring userId, jstring userName)
{
	jstring args[] = { userId, userName };
	report(env, "onSwitchAccount", 2, args);
}

JNIEXPORT void JNICALL Java_com_lanvobex_xmxx_MarketInterface_LoginCallBack(JNIEnv *env, jclass c, jstring userId, jstring tokenKey)
{
	jstring args[] = { userId, tokenKey };
	report(env, "LoginCallBack", 2, args);
}

JNIEXPORT void JNICALL Java_com_lanvobex_xmxx_MarketInterface_AndroidNetworkstatusBack(JNIEnv *env, jclass c, jint status)
{
	jstring args[] = { number(env, status) };
	report(env, "AndroidNetworkstatusBack", 1, args);
}

JNIEXPORT void JNICALL Java_com_lanvobex_xmxx_MarketInterface_RechargeSucessBack(JNIEnv *env, jclass c, jint amount)
{
	jstring args[] = { number(env, amount) };
	report(env, "RechargeSucessBack", 1, args);
}

JNIEXPORT void JNICALL Java_com_lanvobex_xmxx_MyWebViewAPI_didFinished(JNIEnv *env, jclass c, jint key)
{
	jstring args[] = { number(env, key) };
	report(env, "didFinished", 1, args);
}

JNIEXPORT void JNICALL Java_com_lanvobex_xmxx_MyWebViewAPI_didWithErrorCode(JNIEnv *env, jclass c, jint key, jint code)
{
	jstring args[] = { number(env, key), number(env, code) };
	report(env, "didWithErrorCode", 2, args);
}

static jmethodID getter(JNIEnv *env, jclass *standIn, const char *name, const char *signature)
{
	*standIn = (*env)->FindClass(env, "standin/StandIn");
	return (*env)->GetStaticMethodID(env, *standIn, name, signature);
}

JNIEXPORT jint JNICALL Java_com_lanvobex_xmxx_MarketInterface_AndroidGetSceneType(JNIEnv *env, jclass c)
{
	jclass standIn;
	jmethodID get = getter(env, &standIn, "sceneType", "()I");
	report(env, "AndroidGetSceneType", 0, NULL);
	return (*env)->CallStaticIntMethod(env, standIn, get);
}

JNIEXPORT jstring JNICALL Java_com_lanvobex_xmxx_MarketInterface_getCharName(JNIEnv *env, jclass c)
{
	jclass standIn;
	jmethodID get = getter(env, &standIn, "charName", "()Ljava/lang/String;");
	report(env, "getCharName", 0, NULL);
	return (jstring) (*env)->CallStaticObjectMethod(env, standIn, get);
}

JNIEXPORT jstring JNICALL Java_com_lanvobex_xmxx_MarketInterface_getServerName(JNIEnv *env, jclass c)
{
	jclass standIn;
	jmethodID get = getter(env, &standIn, "serverName", "()Ljava/lang/String;");
	report(env, "getServerName", 0, NULL);
	return (jstring) (*env)->CallStaticObjectMethod(env, standIn, get);
}
