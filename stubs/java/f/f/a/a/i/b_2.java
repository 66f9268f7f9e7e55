// Stands in for the video player manager library's item metadata type (not served).
package f.f.a.a.i;

public interface b_2 {
}
