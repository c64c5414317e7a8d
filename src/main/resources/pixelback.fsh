// Background: as pixel.fsh, drawn darker behind the foreground; the texture tinted by the colour of the element in force at the pixel.
// element is the world's; a node (x, y, element, radius) with an element covers it within its radius.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
varying vec2 v_position;
uniform sampler2D u_texture;
uniform sampler2D palette1;
uniform sampler2D palette2;
uniform sampler2D palette3;
uniform sampler2D palette4;
uniform int element;
uniform vec4 nodes[10];

void main() {
    float e = float(element);
    for (int i = 0; i < 10; i++) {
        if (nodes[i].z > 0.0 && distance(v_position, nodes[i].xy) < nodes[i].w)
            e = nodes[i].z;
    }
    vec4 tint = vec4(1.0);
    if (e == 1.0)
        tint = texture2D(palette1, vec2(0.5));
    else if (e == 2.0)
        tint = texture2D(palette2, vec2(0.5));
    else if (e == 3.0)
        tint = texture2D(palette3, vec2(0.5));
    else if (e == 4.0)
        tint = texture2D(palette4, vec2(0.5));
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(color.rgb * tint.rgb * 0.6, color.a);
}
