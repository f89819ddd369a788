/*
 * Collects a date range from two calendars, prints the usage-and-consumption material report for
 * it and, on confirmation, issues an electronic invoice for the same records. The process button
 * runs chamarRelatorio, which runs the report first and then queries the repository with the same
 * two dates. When records exist and the user confirms, it builds the invoice from them and hands
 * it to the transmitter. The dialog is kept as a lazily created static instance that Escape clears
 * and disposes, and chamarFormDialog centers and shows any given dialog modally.
 */
package com.galrinia.formulario.venda.fiscal;

import com.galrinia.builder.nfe.NFeNotaUsoConsumo;
import com.galrinia.helpers.nfe.TransmiteNotaUsoConsumo;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.VendaMaterialUsoConsumo;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioMaterialUsoConsumoPorData;
import com.galrinia.repositorio.VendaMaterialUsoConsumoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormNotaUsoConsumo extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; the Escape action sets it back to null after
     * disposing.
     */
    private static FormNotaUsoConsumo formNotaUsoConsumo;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;

    public FormNotaUsoConsumo() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape disposes the dialog and clears the static instance, so a later getInstancia
        // builds a new one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formNotaUsoConsumo = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    //singleton
    public static FormNotaUsoConsumo getInstancia() {
        if (formNotaUsoConsumo == null) {
            formNotaUsoConsumo = new FormNotaUsoConsumo();
        }
        return formNotaUsoConsumo;
    }

    private void initComponents() {
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // Undecorated, so the window has no native title bar; the internal frame's title is what
        // the user sees.
        setUndecorated(true);

        jInternalFrame1.setTitle("Nota Fiscal de Uso e Consumo");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());

        // Width and height of -1 in AbsoluteConstraints make the panel take its preferred size.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        dtInicio.setFont(new Font("Tahoma", 1, 14));
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 80, 300, 250));

        dtFinal.setFont(new Font("Tahoma", 1, 14));
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(380, 70, 300, 260));

        btProcessar.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 340, 690, 50));

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 18));
        jLabel5.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(380, 40, 210, 30));

        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 18));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Emissão de Nf-e de Uso e Consumo");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 670, 30));

        jLabel7.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel7.setText("Data inicial");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 30, 210, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {

        chamarRelatorio();

    }

    public void chamarRelatorio() {
        // Both calendars' selected dates bound the report; the report runs before the records are
        // fetched and whether or not any exist.
        RelatorioMaterialUsoConsumoPorData relatorio = new RelatorioMaterialUsoConsumoPorData(dtInicio.getDate(), dtFinal.getDate());
        ExecutorRelatorio.executar(relatorio);
        VendaMaterialUsoConsumoRepository repository = new VendaMaterialUsoConsumoRepository();
        // Same two dates as the report, so the invoice covers the same records the report listed.
        List<VendaMaterialUsoConsumo> registros = repository.porData(dtInicio.getDate(), dtFinal.getDate());
        // A null result shows no message and issues no invoice.
        if (registros != null) {
            // An empty list only produces a message; no invoice is built.
            if (registros.isEmpty()) {
                MensagemUtil.mensagemGrande("Não existe registros na data informada!");
            } else {
                // Nothing is issued unless the user confirms; declining leaves only the printed
                // report.
                if (MensagemUtil.confirmacao("Emitir Nota Fiscal de Uso e Consumo dos itens ?")) {
                    NFeNotaUsoConsumo builder = new NFeNotaUsoConsumo();
                    // Items must be registered on the builder before montarNFe is called, since
                    // the invoice is assembled from them.
                    builder.registraItens(registros);
                    NotaFiscal nota = builder.montarNFe();
                    TransmiteNotaUsoConsumo transmissor = new TransmiteNotaUsoConsumo(nota);
                    // The built invoice is handed to the transmitter, and emitir performs the
                    // issue step.
                    transmissor.emitir();
                }
            }

        }
    }

    public void chamarFormDialog(JDialog formulario) {

        // Passing null centers the dialog on the screen.
        formulario.setLocationRelativeTo(null);
        // Modality is set before setVisible, so the call to setVisible blocks until the shown
        // dialog closes.
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
}
