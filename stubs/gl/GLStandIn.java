/*
 * Stands in for the device's OpenGL ES 2.0 in headless tests (no GPU there): every GL20 call is accepted and
 * draws nothing. Shaders compile and link with no active attributes or uniforms, framebuffers are complete,
 * glGen and glCreate calls hand out fresh ids, glGetIntegerv gives a 4096 texture size and 16 units; other calls
 * answer 0, false, null or "".
 */
package gl;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.graphics.GL20;

public final class GLStandIn {
	private GLStandIn () {
	}

	public static GL20 create () {
		// One counter serves every object kind, so ids never repeat across textures, buffers,
		// shaders and programs, whereas real GL numbers each kind separately.
		AtomicInteger ids = new AtomicInteger();
		return (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> type = method.getReturnType();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer)args[1];
				((IntBuffer)args[2]).put(0, pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
			} else if (name.equals("glGetIntegerv")) {
				int pname = (Integer)args[0];
				((IntBuffer)args[1]).put(0, pname == GL20.GL_MAX_TEXTURE_SIZE || pname == GL20.GL_MAX_RENDERBUFFER_SIZE ? 4096
					: pname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS || pname == GL20.GL_MAX_VERTEX_ATTRIBS ? 16 : 0);
			} else if (name.startsWith("glGen") && args != null && args.length == 2) {
				IntBuffer out = (IntBuffer)args[1];
				for (int i = 0; i < (Integer)args[0]; i++)
					out.put(out.position() + i, ids.incrementAndGet());
			}
			if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
			if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ids.incrementAndGet() : 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			if (type == long.class) return 0L;
			if (type == String.class) return "";
			return null;
		});
	}
}
