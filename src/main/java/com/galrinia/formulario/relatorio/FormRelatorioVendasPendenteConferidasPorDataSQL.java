/*
 * Shows an undecorated dialog with start and end calendars, both preset to today, and a button
 * that builds a RelatorioVendasPendenteConferidasPorDataSQL from the two selected dates and passes
 * it to ExecutorRelatorio.executar. getInstancia creates the dialog once and caches it in a static
 * field. The Escape action disposes the dialog and clears that field, so the next getInstancia
 * call starts from a new dialog with fresh dates.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasPendenteConferidasPorDataSQL;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Demonstra o relatorio <i>RelatorioVendasPendenteConferidasPorDataSQL</i>
 * 
 *
 */
public class FormRelatorioVendasPendenteConferidasPorDataSQL extends JDialog {

    private JDialog janela;
    /**
     * Cached dialog returned by getInstancia; it is reset to null only by the Escape action.
     */
    private static FormRelatorioVendasPendenteConferidasPorDataSQL formRelatorioVendasPendenteConferidasPorDataSQL;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    /**
     * Upper bound of the period, passed second to the report constructor.
     */
    private JCalendar dtFinal;
    /**
     * Lower bound of the period, passed first to the report constructor.
     */
    private JCalendar dtInicio;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;

    /**
     * Cria uma instancia de {@link FormRelatorioVendasPendenteConferidasPorDataSQL}
     */
    public FormRelatorioVendasPendenteConferidasPorDataSQL() {
        // Must run first because it creates the calendars that the date presets below write into.
        initComponents();
        //ATRIBUINDO O ICONE DO SISTEMA AO FORMULARIO
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Dropping the cached reference before dispose means getInstancia will not hand
                // back this closed window.
                FormRelatorioVendasPendenteConferidasPorDataSQL.formRelatorioVendasPendenteConferidasPorDataSQL = null;
                dispose();
            }
        };
        // Registered for the whole focused window, so Escape works even while a calendar has
        // focus; the keystroke-to-name entry and the name-to-action entry are both required.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Both calendars start on the current date; this runs only once per instance, so a cached
        // dialog keeps whatever dates the user last chose.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }

    /**
     * Lazily creates the dialog on first use, then keeps returning the same object.
     */
    public static FormRelatorioVendasPendenteConferidasPorDataSQL getInstancia() {
        if (formRelatorioVendasPendenteConferidasPorDataSQL == null) {
            formRelatorioVendasPendenteConferidasPorDataSQL = new FormRelatorioVendasPendenteConferidasPorDataSQL();
        }
        return formRelatorioVendasPendenteConferidasPorDataSQL;
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel7 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Set before pack, since decoration cannot change once pack has made the dialog
        // displayable.
        setUndecorated(true);

        jInternalFrame1.setTitle("Processamento de relatórios");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        // In AbsoluteConstraints, -1 for width or height means the component's preferred size.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 24));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The calendars start at y 95 and are 250 high, so they end at y 345; the button at y 350
        // leaves a 5-pixel gap and runs the full 680-pixel width from x 0.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 350, 680, 40));

        jLabel5.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Vendas Pendente Conferência por Data");
        // Heading across the top, 650 pixels wide from x 10, with centered text.
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        dtInicio.setFont(new Font("Dialog", 0, 18));
        // The start calendar at x 10 and the end calendar at x 350 keep their preferred widths and
        // are forced to 250 pixels high.
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 95, -1, 250));

        dtFinal.setFont(new Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(350, 95, -1, 250));

        jLabel7.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 70, 210, -1));

        // A JDialog content pane uses BorderLayout by default, so CENTER makes the internal frame
        // fill the dialog.
        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Sizes the dialog to the internal frame's preferred size.
        pack();
    }

    /**
     * Button handler that forwards to the public chamarRelatorio so both entry points behave
     * alike.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    public void chamarRelatorio() {    
        // Reads the calendars when clicked and hands their Date values, time of day included,
        // directly to the report constructor.
        RelatorioVendasPendenteConferidasPorDataSQL relatorio = new RelatorioVendasPendenteConferidasPorDataSQL(dtInicio.getDate(), dtFinal.getDate());
        ExecutorRelatorio.executar(relatorio);        
    }
}
