package com.galrinia.util.cellrenderer.componente;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

/**
 * Checkbox that shows its state with checked and unchecked radio-button icons.
 */
@SuppressWarnings("serial")
public class CheckBoxCustom extends JCheckBox {

    private ImageIcon selecionado;
    private ImageIcon naoSelecionado = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x20/icons8_unchecked_radio_button_20px.png"));

    public CheckBoxCustom() {

        this.selecionado = new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x20/icons8_checked_radio_button_20px.png"));
        // Right after construction the box is unselected, so holding the mouse down shows the
        // checked icon.
        if(!super.isSelected())
            super.setPressedIcon(this.selecionado);
        else
            super.setPressedIcon(this.naoSelecionado);
        // A click toggles the model without calling setSelected, so the icon follows the model.
        addItemListener(e -> setIcon(isSelected() ? selecionado : naoSelecionado));
    }
    
    @Override
    public void setSelected(boolean b) {
        super.setSelected(b);
        // Also swaps the icon when the state is already b, so no item event fires.
        setIcon(b ? selecionado : naoSelecionado);
    }
}
