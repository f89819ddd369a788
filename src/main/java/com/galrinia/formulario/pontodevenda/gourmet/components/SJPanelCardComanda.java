package com.galrinia.formulario.pontodevenda.gourmet.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;

/**
 * Card of one open comanda on the gourmet screen: its table number, the client, how long it has
 * been open and its total. A click on the card runs the adicionar command, which loads the comanda
 * for new items. The window, screen and repository of the caller are not needed by the card
 * itself: the work of a click goes back to the caller through that command.
 */
public class SJPanelCardComanda extends EPanelShadow {

    /** Action run by the card. */
    public interface Command {
        void exec();
    }

    private final ViewVendaPendente comanda;
    private Command adicionar;

    public SJPanelCardComanda(Window window, PesquisaVendaAndamento tela, ViewVendaPendente comanda, VendaRepository repository) {
        this.comanda = comanda;
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(175, 120));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        setCursor(new Cursor(Cursor.HAND_CURSOR));

        JLabel mesa = new JLabel("Mesa " + comanda.getMesa(), SwingConstants.CENTER);
        mesa.setFont(new Font("Segoe UI Semibold", Font.BOLD, 18));
        JLabel cliente = new JLabel(comanda.getNomeCliente() == null ? "" : comanda.getNomeCliente(), SwingConstants.CENTER);
        cliente.setFont(new Font("Segoe UI", Font.PLAIN, 13));
        JLabel rodape = new JLabel(comanda.tempo() + " | " + CampoUtil.converteBigDecimal2StringMoedaReal(comanda.getValorTotalProcessado()),
                SwingConstants.CENTER);
        rodape.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        rodape.setForeground(new Color(80, 80, 80));
        add(mesa, BorderLayout.NORTH);
        add(cliente, BorderLayout.CENTER);
        add(rodape, BorderLayout.SOUTH);

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (adicionar != null) {
                    adicionar.exec();
                }
            }
        });
    }

    public String getMesa() {
        return comanda.getMesa();
    }

    public ViewVendaPendente getComanda() {
        return comanda;
    }

    public Command getAdicionar() {
        return adicionar;
    }

    public void setAdicionar(Command adicionar) {
        this.adicionar = adicionar;
    }
}
