/*
 * Stand-in for the device's OpenGL ES 1.x driver, which Robolectric does not have: a GL10 that
 * draws nothing and records each call (name and arguments, in order) so that tests can see what
 * the app's renderer did. It answers the few calls that return something as a driver would:
 * glGenTextures gives new texture names (1, 2, ...), glGetIntegerv(GL_VIEWPORT) the last
 * glViewport, glGetError GL_NO_ERROR. Given to the renderer by ShadowGLSurfaceView.
 */
package com.syrivel.stub.opengl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class RecordingGL implements InvocationHandler {

    /** One recorded call. */
    public static class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new Object[0] : args;
        }

        public int intArg(int index) {
            return ((Number) args[index]).intValue();
        }

        public float floatArg(int index) {
            return ((Number) args[index]).floatValue();
        }

        @Override
        public String toString() {
            return name + Arrays.deepToString(args);
        }
    }

    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, this);
    private final List<Call> calls = new ArrayList<>();
    private final int[] viewport = new int[4];
    private int lastTexture;

    public GL10 gl() {
        return gl;
    }

    /** Every call so far, in order. */
    public List<Call> calls() {
        return calls;
    }

    /** The calls of this name so far, in order. */
    public List<Call> calls(String name) {
        List<Call> named = new ArrayList<>();
        for (Call call : calls) {
            if (call.name.equals(name)) {
                named.add(call);
            }
        }
        return named;
    }

    public void clear() {
        calls.clear();
    }

    /** Records a call made outside GL10 (GLUtils' texture upload). */
    public void record(String name, Object... args) {
        calls.add(new Call(name, args));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            switch (name) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return "RecordingGL";
            }
        }
        calls.add(new Call(name, args));
        switch (name) {
            case "glViewport":
                for (int i = 0; i < 4; i++) {
                    viewport[i] = (Integer) args[i];
                }
                return null;
            case "glGenTextures":
                genTextures((Integer) args[0], args[1], args.length > 2 ? (Integer) args[2] : 0);
                return null;
            case "glGetIntegerv":
                // Only GL_VIEWPORT read into an int[] is answered; any other query, or one into an
                // IntBuffer, is recorded and left unfilled, where a driver fills in the asked
                // value.
                if ((Integer) args[0] == GL11.GL_VIEWPORT && args[1] instanceof int[]) {
                    System.arraycopy(viewport, 0, (int[]) args[1], (Integer) args[2], 4);
                }
                return null;
            // Every name gets an empty string, where a driver gives its vendor, renderer, version
            // or extension text.
            case "glGetString":
                return "";
            default:
                return defaultValue(method.getReturnType());
        }
    }

    private void genTextures(int count, Object names, int offset) {
        for (int i = 0; i < count; i++) {
            int name = ++lastTexture;
            if (names instanceof int[]) {
                ((int[]) names)[offset + i] = name;
            } else {
                ((java.nio.IntBuffer) names).put(((java.nio.IntBuffer) names).position() + i, name);
            }
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == int.class) {
            return 0;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == float.class) {
            return 0f;
        }
        return null;
    }
}
