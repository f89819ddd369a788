/*
 * Dialog that collects a situation and a date range, then shows the delivery-record report for
 * them. The constructor fills the situation combo with a placeholder mapped to null followed by
 * every SituacaoRegistroDeEntrega value, and sets both dates to today. The button calls imprimir,
 * which picks a repository query by whether a situation was chosen and passes the rows and the
 * Detalhado flag to RelatorioRegistroDeEntrega.visualizar. getInstancia keeps one shared dialog in
 * a static field; fecharFormulario, reached through Escape or the window-closing event, clears
 * that field.
 */
package com.galrinia.formulario.estoque.entrega;

import com.github.lgooddatepicker.components.CalendarPanel;
import com.galrinia.enumerador.SituacaoRegistroDeEntrega;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ViewRegistroDeEntrega;
import com.galrinia.relatorio.entrega.RelatorioRegistroDeEntrega;
import com.galrinia.repositorio.RegistroDeEntregaRepository;
import com.galrinia.repositorio.filtro.RegistroDeEntregaFiltro;
import com.galrinia.util.IconeSistema;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class FormRelatorioRegistroeEntrega extends javax.swing.JDialog {

    /**
     * Holds the shared dialog; while it is non-null, getInstancia returns this same dialog instead
     * of building a new one.
     */
    private static FormRelatorioRegistroeEntrega formAlteraDataRegistroDeEntrega;
    private RegistroDeEntregaRepository repository;

    public FormRelatorioRegistroeEntrega() {
        initComponents();

        // Created once per dialog and reused by every imprimir call.
        repository = new RegistroDeEntregaRepository();

        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // Escape is bound at window level, so it closes the dialog whichever child has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing the window also goes through fecharFormulario so the static field is cleared.
        // Otherwise DISPOSE_ON_CLOSE would dispose the dialog while getInstancia kept returning
        // it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

        // Both ends of the range default to today, so an untouched form filters on today's date
        // alone.
        txtDataInicio.setSelectedDate(LocalDate.now());
        txtDataFinal.setSelectedDate(LocalDate.now());
        // Must run after initComponents, which creates cbEstadoConta.
        popularSituacao();

    }

    /**
     * The general system parameters are reread only when a new dialog is built, not when an open
     * one is reused.
     */
    public static FormRelatorioRegistroeEntrega getInstancia() {
        if (formAlteraDataRegistroDeEntrega == null) {
            formAlteraDataRegistroDeEntrega = new FormRelatorioRegistroeEntrega();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formAlteraDataRegistroDeEntrega;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelDetalhes = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        // UJComboBox stores a value with each label; popularSituacao and imprimir rely on that
        // pairing.
        cbEstadoConta = new UJComboBox();
        jLabel26 = new javax.swing.JLabel();
        lbRecebimentoFinal = new javax.swing.JLabel();
        txtDataFinal = new com.github.lgooddatepicker.components.CalendarPanel();
        txtDataInicio = new com.github.lgooddatepicker.components.CalendarPanel();
        lbRecebimentoInicio = new javax.swing.JLabel();
        txtDetalhado = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Filtro de registros de entregas");
        jInternalFrame1.setVisible(true);

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setText("Informe as datas para filtrar os registros");
        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 1, 380, 30));

        jButton1.setText("Filtrar registros de contas a receber");
        jButton1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 330, 500, 50));

        cbEstadoConta.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(cbEstadoConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 460, -1));

        jLabel26.setText("Situação");
        jLabel26.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, -1, -1));

        lbRecebimentoFinal.setText("Data de fim");
        lbRecebimentoFinal.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(lbRecebimentoFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 90, -1, -1));
        panelDetalhes.add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 110, -1, -1));
        panelDetalhes.add(txtDataInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, -1, -1));

        lbRecebimentoInicio.setText("Data de inicio");
        lbRecebimentoInicio.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(lbRecebimentoInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, -1, -1));

        txtDetalhado.setText("Detalhado");
        panelDetalhes.add(txtDetalhado, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 10, -1, -1));

        jInternalFrame1.getContentPane().add(panelDetalhes, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the absolute layout's preferred size.
        pack();
    }

    private ButtonGroup buttonGroup1;
    private UJComboBox cbEstadoConta;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel26;
    private JLabel lbRecebimentoFinal;
    private JLabel lbRecebimentoInicio;
    private JPanel panelDetalhes;
    private CalendarPanel txtDataFinal;
    private CalendarPanel txtDataInicio;
    private JCheckBox txtDetalhado;

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        imprimir();
    }

    public void fecharFormulario() {
        formAlteraDataRegistroDeEntrega = null;
        dispose();
    }

    public void imprimir() {
        List<ViewRegistroDeEntrega> registros = new ArrayList<>();
        RegistroDeEntregaFiltro filtro = new RegistroDeEntregaFiltro();
        // getSelectedObject returns the value paired with the chosen label, which is null for the
        // placeholder.
        filtro.setSituacao((SituacaoRegistroDeEntrega) cbEstadoConta.getSelectedObject());
        filtro.setDataCadastroInicio(txtDataInicio.getSelectedDate());
        filtro.setDataCadastroFinal(txtDataFinal.getSelectedDate());

        // A null situation means no situation filter, so only the date range applies. Otherwise
        // the situation is passed as text through String.valueOf.
        if (filtro.getSituacao() != null) {
            registros = repository.likeSituacaoAndDataCadastro(String.valueOf(filtro.getSituacao()), filtro.getDataCadastroInicio(), filtro.getDataCadastroFinal());
        } else {
            registros = repository.likeDataCadastro(filtro.getDataCadastroInicio(), filtro.getDataCadastroFinal());
        }

        // The rows are handed over even when the list is empty, together with whether Detalhado is
        // ticked.
        RelatorioRegistroDeEntrega.visualizar(registros, txtDetalhado.isSelected());
    }

    private void popularSituacao() {
        List<SituacaoRegistroDeEntrega> estados = Arrays.asList(SituacaoRegistroDeEntrega.values());
        // Emptying the combo first keeps repeat calls from duplicating items.
        cbEstadoConta.removeAllItems();

        // The placeholder carries null, so choosing it makes imprimir skip the situation filter.
        cbEstadoConta.addItem("Selecione uma situação", null);
        // Items follow the enum's declaration order, with each description as the label and the
        // constant as the value.
        estados.stream().forEach(situacao -> cbEstadoConta.addItem(situacao.getDescricao(), situacao));
    }

}
