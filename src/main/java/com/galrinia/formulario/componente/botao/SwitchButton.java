package com.galrinia.formulario.componente.botao;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/**
 * On/off switch: a pill with a round knob, at the right and coloured when on. A click flips it;
 * every change of state, by click or by setSelected, is told to the listeners.
 */
public class SwitchButton extends JComponent {

    /** Told the new state each time the switch changes. */
    public interface EventSwitchSelected {
        void onSelected(boolean selected);
    }

    private boolean selected;
    private final List<EventSwitchSelected> eventos = new ArrayList<>();

    public SwitchButton() {
        setPreferredSize(new Dimension(50, 25));
        setBackground(new Color(0, 174, 114));
        setForeground(Color.WHITE);
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (isEnabled() && contains(e.getPoint())) {
                    setSelected(!SwitchButton.this.selected);
                }
            }
        });
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            repaint();
            for (EventSwitchSelected evento : new ArrayList<>(eventos)) {
                evento.onSelected(selected);
            }
        }
    }

    public void setSelected(Boolean selected) {
        setSelected(Boolean.TRUE.equals(selected));
    }

    public void addEventSelected(EventSwitchSelected evento) {
        eventos.add(evento);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = getWidth();
        int h = getHeight();
        g2.setColor(selected ? getBackground() : new Color(189, 195, 199));
        g2.fillRoundRect(0, 0, w, h, h, h);
        int margem = 3;
        int knob = h - 2 * margem;
        g2.setColor(getForeground());
        g2.fillOval(selected ? w - knob - margem : margem, margem, knob, knob);
        g2.dispose();
    }
}
