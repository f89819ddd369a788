/*
 * Shows a dialog where the user fills in up to ten text values for a configurable report and then
 * runs it. A caller gets the shared instance through getInstancia and assigns RELATORIO. It may
 * also pass a ready map through setarParametros. It then calls titulos so that only the slots
 * whose parameter name is non-empty stay visible. Pressing the button makes processarRelatorio
 * collect those slots into a map keyed by parameter name, pass the SQL, name, file location and
 * map to a RelatorioPersonalizadoExecutor run by ExecutorRelatorio, and dispose the dialog. The
 * static instance is cleared on close, on Escape and after processing, so the next getInstancia
 * builds a fresh form.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.RelatorioPersonalizado;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.estoque.RelatorioPersonalizadoExecutor;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioPersonalizado extends JDialog {

    /**
     * Map supplied from outside through setarParametros; when it is non-null it is sent to the
     * report in place of the values typed in the form.
     */
    public HashMap parametros;
    /**
     * Report definition the form works on; it must be set before titulos or the button is used,
     * because both call its getters with no null check, and processarRelatorio resets it to null.
     */
    public RelatorioPersonalizado RELATORIO;
    private JDialog janela;
    /**
     * Single cached form handed out by getInstancia; fecharFormulario and processarRelatorio set
     * it back to null so a disposed form is not returned again.
     */
    private static FormRelatorioPersonalizado formRelatorioPersonalizado;
    private JButton btSalvar;
    public JInternalFrame frameInterno;
    /**
     * The ten text fields and ten labels form numbered pairs: slot N matches getParametroNN and
     * getTituloParametroNN of the report.
     */
    private JTextField txtParametro01;
    private JTextField txtParametro02;
    private JTextField txtParametro03;
    private JTextField txtParametro04;
    private JTextField txtParametro05;
    private JTextField txtParametro06;
    private JTextField txtParametro07;
    private JTextField txtParametro08;
    private JTextField txtParametro09;
    private JTextField txtParametro10;
    private JLabel txtTitulo01;
    private JLabel txtTitulo02;
    private JLabel txtTitulo03;
    private JLabel txtTitulo04;
    private JLabel txtTitulo05;
    private JLabel txtTitulo06;
    private JLabel txtTitulo07;
    private JLabel txtTitulo08;
    private JLabel txtTitulo09;
    private JLabel txtTitulo10;

    public FormRelatorioPersonalizado() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the form
        // whichever field has the focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Adiciona o evento para fechar o formulario quando fechar a janela
        addWindowListener(new WindowAdapter() {
            // Closing the window also goes through fecharFormulario, so the static instance is
            // cleared however the dialog is dismissed.
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    }

    public static FormRelatorioPersonalizado getInstancia() {
        // Creates the form lazily, on first use or after a close has cleared the cached reference;
        // otherwise the same dialog is returned, with whatever text its fields still hold.
        if (formRelatorioPersonalizado == null) {
            formRelatorioPersonalizado = new FormRelatorioPersonalizado();
        }
        return formRelatorioPersonalizado;
    }

    private void initComponents() {
        frameInterno = new JInternalFrame();
        txtTitulo01 = new javax.swing.JLabel();
        txtParametro01 = new javax.swing.JTextField();
        txtParametro03 = new javax.swing.JTextField();
        txtTitulo03 = new javax.swing.JLabel();
        txtParametro05 = new javax.swing.JTextField();
        txtTitulo05 = new javax.swing.JLabel();
        txtParametro07 = new javax.swing.JTextField();
        txtTitulo07 = new javax.swing.JLabel();
        txtParametro09 = new javax.swing.JTextField();
        txtTitulo09 = new javax.swing.JLabel();
        txtTitulo02 = new javax.swing.JLabel();
        txtParametro02 = new javax.swing.JTextField();
        txtParametro04 = new javax.swing.JTextField();
        txtTitulo04 = new javax.swing.JLabel();
        txtParametro06 = new javax.swing.JTextField();
        txtTitulo06 = new javax.swing.JLabel();
        txtParametro08 = new javax.swing.JTextField();
        txtTitulo08 = new javax.swing.JLabel();
        txtParametro10 = new javax.swing.JTextField();
        txtTitulo10 = new javax.swing.JLabel();
        btSalvar = new JButton();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // Without native decorations, the title bar of the internal frame below is the only one
        // the dialog shows.
        setUndecorated(true);

        //======== frameInterno ========
        {
            frameInterno.setTitle("Relat\u00f3rio Personalizado");
            frameInterno.setToolTipText("");
            frameInterno.setVisible(true);
            Container frameInternoContentPane = frameInterno.getContentPane();
            // AbsoluteLayout places each component at a fixed x, y, width and height; a height of
            // -1 keeps the component's preferred height.
            frameInternoContentPane.setLayout(new AbsoluteLayout());

            //---- txtTitulo01 ----
            txtTitulo01.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo01.setText("Par\u00e2metro 01");
            // Odd-numbered slots sit in the left column at x 10 and even-numbered ones in the
            // right column at x 160. Each row is 50 pixels tall, with the label at y 10 + 50k and
            // the field 20 pixels below it. Slot 05 is in row k 2, so its label is at y 110 and
            // its field at y 130.
            frameInternoContentPane.add(txtTitulo01, new AbsoluteConstraints(10, 10, 140, -1));

            //---- txtParametro01 ----
            txtParametro01.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro01.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro01, new AbsoluteConstraints(10, 30, 140, 25));

            //---- txtParametro03 ----
            txtParametro03.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro03.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro03, new AbsoluteConstraints(10, 80, 140, 25));

            //---- txtTitulo03 ----
            txtTitulo03.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo03.setText("Par\u00e2metro 03");
            frameInternoContentPane.add(txtTitulo03, new AbsoluteConstraints(10, 60, 140, -1));

            //---- txtParametro05 ----
            txtParametro05.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro05.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro05, new AbsoluteConstraints(10, 130, 140, 25));

            //---- txtTitulo05 ----
            txtTitulo05.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo05.setText("Par\u00e2metro 05");
            frameInternoContentPane.add(txtTitulo05, new AbsoluteConstraints(10, 110, 140, -1));

            //---- txtParametro07 ----
            txtParametro07.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro07.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro07, new AbsoluteConstraints(10, 180, 140, 25));

            //---- txtTitulo07 ----
            txtTitulo07.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo07.setText("Par\u00e2metro 07");
            frameInternoContentPane.add(txtTitulo07, new AbsoluteConstraints(10, 160, 140, -1));

            //---- txtParametro09 ----
            txtParametro09.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro09.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro09, new AbsoluteConstraints(10, 230, 140, 25));

            //---- txtTitulo09 ----
            txtTitulo09.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo09.setText("Par\u00e2metro 09");
            frameInternoContentPane.add(txtTitulo09, new AbsoluteConstraints(10, 210, 140, -1));

            //---- txtTitulo02 ----
            txtTitulo02.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo02.setText("Par\u00e2metro 02");
            frameInternoContentPane.add(txtTitulo02, new AbsoluteConstraints(160, 10, 140, -1));

            //---- txtParametro02 ----
            txtParametro02.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro02.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro02, new AbsoluteConstraints(160, 30, 140, 25));

            //---- txtParametro04 ----
            txtParametro04.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro04.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro04, new AbsoluteConstraints(160, 80, 140, 25));

            //---- txtTitulo04 ----
            txtTitulo04.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo04.setText("Par\u00e2metro 04");
            frameInternoContentPane.add(txtTitulo04, new AbsoluteConstraints(160, 60, 140, -1));

            //---- txtParametro06 ----
            txtParametro06.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro06.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro06, new AbsoluteConstraints(160, 130, 140, 25));

            //---- txtTitulo06 ----
            txtTitulo06.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo06.setText("Par\u00e2metro 06");
            frameInternoContentPane.add(txtTitulo06, new AbsoluteConstraints(160, 110, 140, -1));

            //---- txtParametro08 ----
            txtParametro08.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro08.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro08, new AbsoluteConstraints(160, 180, 140, 25));

            //---- txtTitulo08 ----
            txtTitulo08.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo08.setText("Par\u00e2metro 08");
            frameInternoContentPane.add(txtTitulo08, new AbsoluteConstraints(160, 160, 140, -1));

            //---- txtParametro10 ----
            txtParametro10.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtParametro10.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            frameInternoContentPane.add(txtParametro10, new AbsoluteConstraints(160, 230, 140, 25));

            //---- txtTitulo10 ----
            txtTitulo10.setFont(new Font("Tahoma", Font.PLAIN, 14));
            txtTitulo10.setText("Par\u00e2metro 10");
            frameInternoContentPane.add(txtTitulo10, new AbsoluteConstraints(160, 210, 140, -1));

            //---- btSalvar ----
            btSalvar.setFont(new Font("Tahoma", Font.PLAIN, 18));
            btSalvar.setText("Processar relat\u00f3rio");
            btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
            btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
            btSalvar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    btSalvarActionPerformed(evt);
                }
            });
            // The button spans both columns (x 0, width 310) and sits just below the last row,
            // whose fields end at y 255.
            frameInternoContentPane.add(btSalvar, new AbsoluteConstraints(0, 260, 310, -1));
        }

        getContentPane().add(frameInterno, BorderLayout.CENTER);
        frameInterno.getAccessibleContext().setAccessibleName("");

        // pack sizes the dialog from the preferred sizes the layouts compute, so it has to run
        // after every component has been added.
        pack();
    }

    /**
     * The button's only action is processarRelatorio, which also closes the form.
     */
    private void btSalvarActionPerformed(ActionEvent evt) {
        processarRelatorio();
    }

    public void fecharFormulario() {
        // Clearing the static reference before dispose makes the next getInstancia call build a
        // new form instead of returning this disposed one.
        formRelatorioPersonalizado = null;
        janela = null;
        dispose();
    }

    private void processarRelatorio() {
        // The typed values are always gathered, but they are used only when parametros is null.
        HashMap mapda = new HashMap();
        montarParametro(mapda);

        // A map given through setarParametros wins over the form fields. For example, with
        // parametros null, getParametro01 returning codigo and field 01 holding ' 15 ', the map
        // sent is {codigo=15}.
        RelatorioPersonalizadoExecutor relatorioExecutor = new RelatorioPersonalizadoExecutor(
            RELATORIO.getSqlRelatorio(),
            RELATORIO.getNome(),
            RELATORIO.getLocalArquivo(), parametros != null ? parametros : mapda);

        ExecutorRelatorio.executar(relatorioExecutor);

        // After the run the form drops its report and its static reference and disposes itself, so
        // each report request starts from a new instance on the next getInstancia.
        RELATORIO = null;
        janela = null;
        formRelatorioPersonalizado = null;
        this.dispose();
    }

    /**
     * Must be called after RELATORIO is set; each getParametroNN must return a non-null string,
     * since length is called on it.
     */
    public void titulos() {

        // A slot with an empty parameter name has both its label and its field hidden. Hidden
        // slots keep their fixed coordinates, so the visible ones do not move up to fill the gap.
        // A slot that has a name shows its title text.
        if (RELATORIO.getParametro01().length() > 0) {
            txtTitulo01.setText(RELATORIO.getTituloParametro01());
        } else {
            txtTitulo01.setVisible(false);
            txtParametro01.setVisible(false);

        }

        if (RELATORIO.getParametro02().length() > 0) {
            txtTitulo02.setText(RELATORIO.getTituloParametro02());
        } else {
            txtTitulo02.setVisible(false);
            txtParametro02.setVisible(false);
        }

        if (RELATORIO.getParametro03().length() > 0) {
            txtTitulo03.setText(RELATORIO.getTituloParametro03());
        } else {
            txtTitulo03.setVisible(false);
            txtParametro03.setVisible(false);
        }

        if (RELATORIO.getParametro04().length() > 0) {
            txtTitulo04.setText(RELATORIO.getTituloParametro04());
        } else {
            txtTitulo04.setVisible(false);
            txtParametro04.setVisible(false);
        }

        if (RELATORIO.getParametro05().length() > 0) {
            txtTitulo05.setText(RELATORIO.getTituloParametro05());
        } else {
            txtTitulo05.setVisible(false);
            txtParametro05.setVisible(false);
        }

        if (RELATORIO.getParametro06().length() > 0) {
            txtTitulo06.setText(RELATORIO.getTituloParametro06());
        } else {
            txtTitulo06.setVisible(false);
            txtParametro06.setVisible(false);
        }

        if (RELATORIO.getParametro07().length() > 0) {
            txtTitulo07.setText(RELATORIO.getTituloParametro07());
        } else {
            txtTitulo07.setVisible(false);
            txtParametro07.setVisible(false);
        }

        if (RELATORIO.getParametro08().length() > 0) {
            txtTitulo08.setText(RELATORIO.getTituloParametro08());
        } else {
            txtTitulo08.setVisible(false);
            txtParametro08.setVisible(false);
        }

        if (RELATORIO.getParametro09().length() > 0) {
            txtTitulo09.setText(RELATORIO.getTituloParametro09());
        } else {
            txtTitulo09.setVisible(false);
            txtParametro09.setVisible(false);
        }

        if (RELATORIO.getParametro10().length() > 0) {
            txtTitulo10.setText(RELATORIO.getTituloParametro10());
        } else {
            txtTitulo10.setVisible(false);
            txtParametro10.setVisible(false);
        }

        // Repaints both content panes so the new label texts and hidden components show at once.
        getContentPane().repaint();
        frameInterno.getContentPane().repaint();

    }

    /**
     * Adds one entry for each slot whose parameter name is non-empty, keyed by that name, with the
     * field text trimmed of surrounding spaces. An empty field gives an empty string rather than a
     * missing key. When two slots share a name, the later slot overwrites the earlier one. It also
     * sets each title again, as titulos does.
     */
    private void montarParametro(HashMap mapa) {

        if (RELATORIO.getParametro01().length() > 0) {
            txtTitulo01.setText(RELATORIO.getTituloParametro01());
            mapa.put(RELATORIO.getParametro01(), txtParametro01.getText().trim());
        }

        if (RELATORIO.getParametro02().length() > 0) {
            txtTitulo02.setText(RELATORIO.getTituloParametro02());
            mapa.put(RELATORIO.getParametro02(), txtParametro02.getText().trim());
        }

        if (RELATORIO.getParametro03().length() > 0) {
            txtTitulo03.setText(RELATORIO.getTituloParametro03());
            mapa.put(RELATORIO.getParametro03(), txtParametro03.getText().trim());
        }

        if (RELATORIO.getParametro04().length() > 0) {
            txtTitulo04.setText(RELATORIO.getTituloParametro04());
            mapa.put(RELATORIO.getParametro04(), txtParametro04.getText().trim());
        }

        if (RELATORIO.getParametro05().length() > 0) {
            txtTitulo05.setText(RELATORIO.getTituloParametro05());
            mapa.put(RELATORIO.getParametro05(), txtParametro05.getText().trim());
        }

        if (RELATORIO.getParametro06().length() > 0) {
            txtTitulo06.setText(RELATORIO.getTituloParametro06());
            mapa.put(RELATORIO.getParametro06(), txtParametro06.getText().trim());
        }

        if (RELATORIO.getParametro07().length() > 0) {
            txtTitulo07.setText(RELATORIO.getTituloParametro07());
            mapa.put(RELATORIO.getParametro07(), txtParametro07.getText().trim());
        }

        if (RELATORIO.getParametro08().length() > 0) {
            txtTitulo08.setText(RELATORIO.getTituloParametro08());
            mapa.put(RELATORIO.getParametro08(), txtParametro08.getText().trim());
        }

        if (RELATORIO.getParametro09().length() > 0) {
            txtTitulo09.setText(RELATORIO.getTituloParametro09());
            mapa.put(RELATORIO.getParametro09(), txtParametro09.getText().trim());
        }

        if (RELATORIO.getParametro10().length() > 0) {
            txtTitulo10.setText(RELATORIO.getTituloParametro10());
            mapa.put(RELATORIO.getParametro10(), txtParametro10.getText().trim());
        }
    }

    /**
     * Stores the map as given; passing null makes processarRelatorio fall back to the values typed
     * in the form.
     */
    public void setarParametros(HashMap dados) {
        this.parametros = dados;
    }

}
